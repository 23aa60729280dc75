package app.core;

import java.net.URI;
import java.util.concurrent.CountDownLatch;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * A web socket client (RFC 6455, on OkHttp): prepareConnection() connects and waits until the
 * connection is open or has failed; the subclass gets onOpen, onMessage, onClose and onError.
 */
public abstract class SocketClientBase {
    public static OkHttpClient httpClient;

    public final URI serverUri;
    public final SocketProtocol protocol;
    public volatile WebSocket webSocket;
    public volatile boolean open;

    public SocketClientBase(URI serverUri, SocketProtocol protocol) {
        this.serverUri = serverUri;
        this.protocol = protocol;
    }

    public abstract void onOpen(OpenHandshake handshake);

    public abstract void onMessage(String message);

    public abstract void onClose(int code, String reason, boolean remote);

    public abstract void onError(Exception e);

    /** Connects and blocks until the connection is open (true) or has failed (false). */
    public boolean prepareConnection() throws InterruptedException {
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        final CountDownLatch latch = new CountDownLatch(1);
        Request.Builder request = new Request.Builder().url(serverUri.toString());
        if (protocol != null && protocol.subProtocol != null) {
            request.header("Sec-WebSocket-Protocol", protocol.subProtocol);
        }
        webSocket = httpClient.newWebSocket(request.build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                open = true;
                latch.countDown();
                SocketClientBase.this.onOpen(new OpenHandshake(response.code(), response.message()));
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                SocketClientBase.this.onMessage(text);
            }

            @Override
            public void onClosing(WebSocket socket, int code, String reason) {
                socket.close(code, reason);
            }

            @Override
            public void onClosed(WebSocket socket, int code, String reason) {
                open = false;
                latch.countDown();
                SocketClientBase.this.onClose(code, reason, true);
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                open = false;
                latch.countDown();
                SocketClientBase.this.onError(t instanceof Exception ? (Exception) t : new Exception(t));
            }
        });
        latch.await();
        return open;
    }

    public void send(String text) {
        WebSocket socket = webSocket;
        if (!open || socket == null) {
            throw new TaskException("not connected");
        }
        socket.send(text);
    }

    public boolean isOpen() {
        return open;
    }

    public void close() {
        WebSocket socket = webSocket;
        if (socket != null) {
            socket.close(1000, null);
        }
        open = false;
    }
}
