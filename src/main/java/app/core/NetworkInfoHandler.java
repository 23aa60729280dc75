package app.core;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * /api/info/network: the connection state, its type, the LAN address and the MAC address.
 */
public class NetworkInfoHandler extends CorsResponder {
    @Override
    public HttpResponses.HttpResponse handle(HttpResponses.HttpRequest request) {
        Context context = AssetHost.getContext();
        JSONObject result = new JSONObject();
        try {
            result.put("connected", NetworkUtils.isConnected(context));
            result.put("type", NetworkUtils.getNetworkType(context));
            result.put("ip", NetworkUtils.getLocalIpAddress());
            result.put("mac", NetworkUtils.getMacAddress2(context));
        } catch (JSONException ignored) {
        }
        return HttpResponses.newResponse(HttpResponses.HttpResponse.Status.OK, "application/json", result.toString());
    }
}
