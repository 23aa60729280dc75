/*
 * Parses JSON into the given class through GsonUtils. When the result implements ITimestamp, it is
 * stamped with the timestamp passed alongside the JSON.
 */
package app.core;

import com.ralredor.tvcore.net.json.ITimestamp;

public class TimestampJsonParser<T> extends DataParser<T> {
    public Class<T> type;

    public TimestampJsonParser(Class<T> type) {
        this.type = type;
    }

    @Override
    public T parseData(String jsonString, String timestamp) {
        T jsonObject = GsonUtils.parseJson(jsonString, type);
        // A null result is returned without being stamped.
        if (jsonObject != null && (jsonObject instanceof ITimestamp)) {
            ((ITimestamp) jsonObject).setTimestamp(timestamp);
        }
        return jsonObject;
    }
}
