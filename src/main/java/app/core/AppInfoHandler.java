/*
 * Answers any HTTP request, whatever its content, with an OK JSON response holding four values
 * read from FixedAppInfo.
 */
package app.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles requests for general app information
 */
public class AppInfoHandler extends CorsResponder {

	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public HttpResponses.HttpResponse handle(HttpResponses.HttpRequest request) {
		// PatchProxy from Robust checks changeQuickRedirect; when it reports isSupported, the
		// patched result is returned instead of running the body below.
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 247, new Class[]{HttpResponses.HttpRequest.class}, HttpResponses.HttpResponse.class);
		if (proxy.isSupported) {
			return (HttpResponses.HttpResponse) proxy.result;
		}
		JSONObject result = new JSONObject();
		// If a put throws, the keys after it are skipped and the partly filled object is still
		// sent with status OK.
		try {
			result.put("packageName", FixedAppInfo.getPackageName());
			result.put("appVersionName", FixedAppInfo.getVersionName());
			result.put("marketChannel", FixedAppInfo.getSdkVersion());
			result.put("spiderVersionName", FixedAppInfo.getDeviceId());
		}
		catch (JSONException e) {
			// Ignore
		}

		return HttpResponses.newResponse(HttpResponses.HttpResponse.Status.OK, "application/json", result.toString());
	}
}
