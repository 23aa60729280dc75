package app.core;

import android.content.Context;

import com.ralredor.tvcore.riskuser.entity.RiskConfigResponse;
import com.ralredor.tvcore.riskuser.entity.RiskUserInfo;

import org.json.JSONObject;

import java.io.IOException;

/**
 * Holds the risk-user config (corner ad switch, corner QR code and text). It is fetched once,
 * when the manager is first asked for; until it arrives, or when the fetch fails, there is none.
 */
public class UserRiskManager {
    public static UserRiskManager instance;
    public RiskConfigResponse riskConfig;
    public RiskUserInfo riskUserInfo;

    public UserRiskManager(Context context) {
        loadRiskConfig();
        loadRiskUser();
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

    /** The user is flagged as a risk user ("1"); false until the flags arrive. */
    public boolean isRiskUser() {
        return riskUserInfo != null && "1".equals(riskUserInfo.getRiskUserFlag());
    }

    /** The user is in a risk area ("1"), where products are not offered. */
    public boolean isProductBlocked() {
        return riskUserInfo != null && "1".equals(riskUserInfo.getRiskAreaFlag());
    }

    public final void loadRiskUser() {
        JsonRequest body = JsonRequest.create(JsonMediaType.JSON_MEDIA_TYPE, "{}");
        HttpHelper.requestWithCallback(ApiConfig.getInstance().fetchRiskUser(body), new HttpHelper.ResponseCallback() {
            @Override
            public void onResponseSafely(HttpRequest request, HttpResponse response) {
                try {
                    JSONObject data = new JSONObject(response.body().string()).optJSONObject("data");
                    if (data != null) {
                        riskUserInfo = GsonUtils.parseJson(data.toString(), RiskUserInfo.class);
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onFailure(HttpRequest request, IOException e) {
            }
        });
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
