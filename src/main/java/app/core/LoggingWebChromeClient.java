/*
 * WebChromeClient whose only override handles console messages: a PatchProxy redirect may answer
 * first, and otherwise the platform default result is returned, so no logging happens in this
 * class.
 */
package app.core;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LoggingWebChromeClient extends WebChromeClient {
	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{consoleMessage}, this, changeQuickRedirect, false, 8988, new Class[]{ConsoleMessage.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// The inherited result decides whether the message counts as handled.
		return super.onConsoleMessage(consoleMessage);
	}
}
