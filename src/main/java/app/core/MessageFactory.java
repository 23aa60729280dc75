package app.core;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** Builds the frames the client sends back on the socket: {"type":type,"data":{...}}. */
public final class MessageFactory {

    /** The answer to a pushed message: its data and id, with this device's ids. */
    public static String build(Context context, int type, String data, String messageId) {
        JSONObject message = new JSONObject();
        try {
            JSONObject payload = new JSONObject();
            payload.put("messageId", messageId);
            payload.put("data", data);
            payload.put("uuid", PermanentDataStore.getInstance(context).getUuid());
            payload.put("deviceId", PermanentDataStore.getInstance(context).getDeviceId());
            message.put("type", type);
            message.put("data", payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return message.toString();
    }
}
