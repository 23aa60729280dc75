package app.ui;

import app.core.ApiHttpUtils;

import java.util.Map;

/**
 * The common request parameters (user, app, device) as a query string.
 */
public class CommonParams {

    public static String toQueryString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : ApiHttpUtils.getRequestParams(ApiUrlManager.getInstance().context).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }
}
