package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ralredor.tvcore.live.LiveChannelManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * /api/control/*: checkNet reports whether the network is up, updateChannel loads the channel list
 * again from the server. Other control paths are answered as not supported.
 */
public class ControlHandler extends CorsResponder {
    @Override
    public HttpResponses.HttpResponse handle(HttpResponses.HttpRequest request) {
        Context context = AssetHost.getContext();
        String uri = request.getUri();
        JSONObject result = new JSONObject();
        try {
            if (uri.startsWith("/api/control/checkNet")) {
                result.put("connected", NetworkUtils.isConnected(context));
                result.put("type", NetworkUtils.getNetworkType(context));
            } else if (uri.startsWith("/api/control/updateChannel")) {
                final Context appContext = context;
                // The request runs on the server's thread; the channel manager is driven from the main one.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        LiveChannelManager.refresh(appContext);
                    }
                });
                result.put("result", "ok");
            } else {
                result.put("result", "unsupported");
            }
        } catch (JSONException ignored) {
        }
        return HttpResponses.newResponse(HttpResponses.HttpResponse.Status.OK, "application/json", result.toString());
    }
}
