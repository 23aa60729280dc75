package app.core;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The local HTTP console (http://&lt;lan-ip&gt;:&lt;port&gt;/console) the contact page offers. It
 * listens on a free port; each GET is answered by the handler RequestRouter picks for its path.
 */
public class AssetHost {
    private static Context context;
    private static volatile ServerSocket serverSocket;

    public static synchronized void startServer(Context ctx) throws IOException {
        if (isServerRunning()) {
            return;
        }
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        final ServerSocket socket = new ServerSocket(0);
        serverSocket = socket;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!socket.isClosed()) {
                    try {
                        serve(socket.accept());
                    } catch (IOException e) {
                        LogcatLogger.e("AssetHost", "", e);
                    }
                }
            }
        }, "AssetHost");
        thread.setDaemon(true);
        thread.start();
    }

    public static boolean isServerRunning() {
        return serverSocket != null && !serverSocket.isClosed();
    }

    /** The port the console listens on, -1 while it is not running. */
    public static int getPort() {
        return isServerRunning() ? serverSocket.getLocalPort() : -1;
    }

    public static Context getContext() {
        return context;
    }

    private static void serve(Socket socket) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            String requestLine = reader.readLine();
            // "GET /console/index.html?x=1 HTTP/1.1": the path without its query picks the handler.
            String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
            String path = parts.length > 1 ? parts[1] : "/";
            int query = path.indexOf('?');
            if (query >= 0) {
                path = path.substring(0, query);
            }
            HttpResponses.HttpResponse response = new RequestRouter().route(path).respond(new HttpResponses.HttpRequest(path));
            byte[] body = (response.text == null ? "" : response.text).getBytes(StandardCharsets.UTF_8);
            StringBuilder head = new StringBuilder();
            head.append("HTTP/1.1 ").append(response.status.code).append(' ').append(response.status.description).append("\r\n");
            head.append("Content-Type: ").append(response.mimeType).append("; charset=utf-8\r\n");
            head.append("Content-Length: ").append(body.length).append("\r\n");
            for (Map.Entry<String, String> header : response.headers.entrySet()) {
                head.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
            }
            head.append("Connection: close\r\n\r\n");
            OutputStream out = socket.getOutputStream();
            out.write(head.toString().getBytes(StandardCharsets.UTF_8));
            out.write(body);
            out.flush();
        } catch (Exception e) {
            LogcatLogger.e("AssetHost", "", e);
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
