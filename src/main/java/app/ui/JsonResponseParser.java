/*
 * Turns an HTTP response into a value of type T. It reads the body as text, parses it into a
 * ResponseJson envelope and hands a JSON fragment to the subclass's parseData. If the top-level
 * data is present and not blank, that data is parsed with an empty version. Otherwise the first
 * action's data is parsed with that action's version. An empty body, a non-zero errcode, no
 * actions or a null first action gives null, and any exception is rethrown wrapped in
 * ResponseException.
 */
package app.ui;

import com.ralredor.tvcore.net.json.ActionJson;
import com.ralredor.tvcore.net.json.ResponseJson;

import java.util.List;

import okhttp3.Response;

public abstract class JsonResponseParser<T>  implements ResponseParser<T> {
    @Override
    public T parseResponse(Response response) throws ResponseException {
        try {
            // OkHttp's string() reads and closes the body, so it can only be consumed once here.
            String responseString = response.body().string();
            if (ConfigStrings.isEmpty(responseString)) {
                return null;
            }
            ResponseJson responseJson = JsonParser.parseObject(responseString, ResponseJson.class);
            if (responseJson.getErrcode() != 0) {
                return null;
            }

            if (responseJson.getData() != null && !ConfigStrings.isBlank(responseJson.getData())) {
                return parseData(responseJson.getData(), "");
            } else {

                List<ActionJson> actions = responseJson.getActions();
                if (actions == null || actions.isEmpty()) {
                    return null;
                }
                // Only the first action is used. Any later actions are ignored.
                ActionJson actionJson = actions.get(0);
                if (actionJson == null) {
                    return null;
                }
                String version = actionJson.getVersion();
                return parseData(actionJson.getData(), version);
            }

        } catch (Exception e) {
            throw new ResponseException(e);
        }
    }

    public abstract T parseData(String json, String version);
}
