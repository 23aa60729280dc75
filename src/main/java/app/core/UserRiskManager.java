package app.core;

import android.content.Context;

import com.ralredor.tvcore.riskuser.entity.RiskConfigResponse;

import org.json.JSONObject;

import java.io.IOException;

/**
 * Holds the risk-user config (corner ad switch, corner QR code and text). It is fetched once,
 * when the manager is first asked for; until it arrives, or when the fetch fails, there is none.
 */
public class UserRiskManager {
    public static UserRiskManager instance;
    public RiskConfigResponse riskConfig;

    public UserRiskManager(Context context) {
        loadRiskConfig();
    }

    public static UserRiskManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UserRiskManager.class) {
                if (instance == null) {
                    instance = new UserRiskManager(context);
                }
            }
        }
        return instance;
    }

    public RiskConfigResponse getRiskConfig() {
        return riskConfig;
    }

    public final void loadRiskConfig() {
        HttpHelper.requestWithCallback(ApiConfig.getInstance().riskConfig(new RequestParams.Builder().build()), new HttpHelper.ResponseCallback() {
            @Override
            public void onResponseSafely(HttpRequest request, HttpResponse response) {
                // A body without a "data" object leaves the config unset.
                try {
                    JSONObject data = new JSONObject(response.body().string()).optJSONObject("data");
                    if (data != null) {
                        riskConfig = GsonUtils.parseJson(data.toString(), RiskConfigResponse.class);
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onFailure(HttpRequest request, IOException e) {
            }
        });
    }
}
