/*
 * Keeps the latest exit-prompt document fetched from the server in one process-wide instance and
 * serves its fields to callers. loadExitDoc posts a request naming the exitDoc document and, on a
 * response of the expected type, replaces the stored response and notifies the listener. Until
 * then each getter falls back to an empty string, a null image list, false, or a fixed QR address.
 * Title, subtitle, cancel button text and cancel jump URL switch to their login variants when
 * LoginManager reports a logged-in user.
 */
package app.core;

import android.text.TextUtils;

import com.ralredor.tvcore.exit.ExitDocResponse;

import java.util.List;

public class ExitDocManager {
    private static ExitDocManager instance;

    public static ExitDocManager getInstance() {
        if (instance == null) {
            synchronized (ExitDocManager.class) {
                if (instance == null) {
                    instance = new ExitDocManager();
                }
            }
        }
        return instance;
    }

    private ExitDocResponse docResponse;

    /**
     * Uses the server QR address only when it is non-empty; otherwise the built-in default.
     */
    public synchronized String getExitQr() {
        if (docResponse != null && !TextUtils.isEmpty(docResponse.getRealExitQr())) {
            return docResponse.getRealExitQr();
        }
        return "http://weixin.qq.com/r/ACCOUNT_ID";
    }

    public String getQrInfo() {
        if (docResponse == null) {
            return "";
        }
        return docResponse.getQrInfo();
    }

    /**
     * Appends build info as a query: with '&' when the address already has a '?', so 'a?x=1'
     * becomes 'a?x=1&' plus the info, and 'a' becomes 'a?' plus the info. The fallback address
     * gets '?' directly.
     */
    public synchronized String getExitQrWithQuery() {
        if (docResponse != null && !TextUtils.isEmpty(docResponse.getRealExitQr())) {
            if (docResponse.getRealExitQr().contains("?")) {
                return docResponse.getRealExitQr() + "&" + SystemInfo.getBuildInfo();
            } else {
                return docResponse.getRealExitQr() + "?" + SystemInfo.getBuildInfo();
            }
        }

        return "http://weixin.qq.com/r/ACCOUNT_ID" + "?" + SystemInfo.getBuildInfo();
    }

    public String getSubtitle() {
        if (docResponse == null) {
            return "";
        }
        // Login state is checked on each call, so a login change alters the returned text without
        // reloading the document.
        if (LoginManager.getInstance().isLoggedIn()) {
            return docResponse.getLoginSubtitle();
        }
        return docResponse.getSubtitle();
    }

    public String getTitle() {
        if (docResponse == null) {
            return "";
        }
        if (LoginManager.getInstance().isLoggedIn()) {
            return docResponse.getLoginTitle();
        }

        return docResponse.getTitle();
    }

    public String getVipExpireQrUrl() {
        if (docResponse == null) {
            return "";
        }
        return docResponse.getVipExpireQrcode();
    }

    /**
     * Unlike the string getters this returns null, not an empty list, before loading.
     */
    public List<String> getVipIntroduceImageUrls() {
        if (docResponse == null) {
            return null;
        }
        return docResponse.getVipIntroduceImageUrls();
    }

    /**
     * The duration comes back as the server's raw string; nothing parses it here.
     */
    public String getVipPopShowDuration() {
        if (docResponse == null) {
            return "";
        }
        return docResponse.getVipPopShowDuration();
    }

    public String getVipTopBg() {
        if (docResponse == null) {
            return "";
        }
        return docResponse.getVipTopBg();
    }

    public boolean isShowVipTopBg() {
        if (docResponse == null) {
            return false;
        }
        return docResponse.isShowVipTopBg();
    }

    public String getNoAdPic() {
        if (docResponse == null) {
            return "";
        }
        return docResponse.getNoAdPic();
    }

    public String getCancelJumpUrl() {
        if (docResponse == null) {
            return "";
        }
        if (LoginManager.getInstance().isLoggedIn()) {
            return docResponse.getLoginCancelJump();
        }
        return docResponse.getCancelJump();
    }

    public String getBtnOkText() {
        if (docResponse == null) {
            return "";
        }
        return docResponse.getBtnOk();
    }

    public String getBtnCancelText() {
        if (docResponse == null) {
            return "";
        }
        if (LoginManager.getInstance().isLoggedIn()) {
            return docResponse.getLoginBtnCancel();
        }
        return docResponse.getBtnCancel();
    }

    public void loadExitDoc( ActivityLifecycleListener listener) {
        JsonRequest jsonRequest = JsonRequest.create(JsonMediaType.JSON_MEDIA_TYPE, "{\"document\":\"exitDoc\"}");
        HttpHelper.requestClassAsync(ApiConfig.getInstance().exitPromptConfig(jsonRequest), ExitDocResponse.class, new ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                // A result of another type is ignored, keeping any previously stored response.
                if (!(result instanceof ExitDocResponse)) {
                    return;
                }
                docResponse = (ExitDocResponse) result;
                // The listener is optional; the response is stored before it is notified, so
                // getters called from the callback already see the new values.
                if (listener != null) {
                    listener.onExitDocLoaded(docResponse);
                }
            }

            // A failed request leaves the earlier response, or the defaults, in place.
            @Override
            public void onFailure(Exception exception) {

            }
        });
    }
}
