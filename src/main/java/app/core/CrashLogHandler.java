/*
 * Serves the crash log as plain text through the HTTP responder layer. handle() asks
 * readCrashLog() for the text, and readCrashLog() uses getLogFile() to find crash.log in a "log"
 * directory chosen from the storage state. Each method first passes its arguments to PatchProxy
 * with the shared changeQuickRedirect. When that result reports isSupported, the method returns
 * it; otherwise it runs its own body.
 */
package app.core;

import android.content.Context;
import android.os.Environment;

import app.core.HttpResponses.HttpRequest;
import app.core.HttpResponses.HttpResponse;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class CrashLogHandler extends CorsResponder {

	public static ChangeQuickRedirect changeQuickRedirect;

	public static File getLogFile(Context context) {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 273, new Class[]{Context.class}, File.class);
		if (patchProxyResult.isSupported) {
			return (File) patchProxyResult.result;
		}
		if (context == null) {
			return null;
		}
		File dir;
		// Emulated external storage uses the app's external files directory, and any other storage
		// uses the internal file-stream path named "log". Both cases end in a file named
		// crash.log.
		if (Environment.isExternalStorageEmulated()) {
			dir = context.getExternalFilesDir("log");
		} else {
			dir = context.getFileStreamPath("log");
		}
		return new File(dir, "crash.log");
	}

	@Override
	public HttpResponse handle(HttpRequest httpRequest) {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{httpRequest}, this, changeQuickRedirect, false, 271, new Class[]{HttpRequest.class}, HttpResponse.class);
		if (patchProxyResult.isSupported) {
			return (HttpResponse) patchProxyResult.result;
		}
		String text = readCrashLog(AssetHost.getContext());
		// The missing-file and read-error messages are sent as the body too, with the same OK
		// status.
		return HttpResponses.newResponse(HttpResponse.Status.OK, "application/text", text);
	}

	public static String readCrashLog(Context context) {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 272, new Class[]{Context.class}, String.class);
		if (patchProxyResult.isSupported) {
			return (String) patchProxyResult.result;
		}
		File file = getLogFile(context);
		if (file == null || !file.exists()) {
			return "Log file not exist";
		}
		try (BufferedReader bufferedReader = new BufferedReader(new FileReader(file))) {
			StringBuilder sb = new StringBuilder();
			while (true) {
				String readLine = bufferedReader.readLine();
				if (readLine == null) {
					return sb.toString();
				}
				// readLine() drops line terminators, so "\n" is added back. A file without a final
				// newline still gets one in the result.
				sb.append(readLine + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
			return "unknown error";
		}
	}
}
