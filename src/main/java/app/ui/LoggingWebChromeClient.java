/*
 * Sends web page console messages to the app's debug log and passes page load progress to
 * ViewClickHelper, then lets the default WebChromeClient handling run for both.
 */
package app.ui;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class LoggingWebChromeClient extends WebChromeClient {

    @Override
    public boolean onConsoleMessage(ConsoleMessage message) {
        String m = message.message();
        int lineNumber = message.lineNumber();
        String sourceID = message.sourceId();

        AppLogger.debug("HHH", String.format("[%s] sourceID: %s lineNumber: %d message: %s", message.message(), sourceID, lineNumber, m));
        // The default handler's return value is passed back, so logging never changes whether the
        // message counts as handled.
        return super.onConsoleMessage(message);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Progress is reported before the default handler runs, passing this client along with the
        // view.
        ViewClickHelper.reportProgress(this, view, newProgress);
        super.onProgressChanged(view, newProgress);
    }


}
