/*
 * Parses a JSON response, takes its "data" string and hands it to the subclass's parseData. An
 * empty response gives null, and a missing "data" key passes an empty string.
 */
package app.core;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonResponseParser<T> {

    public T parse(final String response) throws JSONException {
        if (TextUtils.isEmpty(response)) {
            return null;
        }

        JSONObject jsonObject = new JSONObject(response);
        String jsonData = "";
        try {
            jsonData = jsonObject.getString("data");
        } catch (Exception e) {
        }
        return parseData(jsonData);
    }

    public abstract T parseData(final String data);

}
