package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

/**
 * Stand-in for the backend's voice APIs: VOICE_LIST (the voice devices bound to the TV, from data/voice.json) and the
 * WebSocket the TV keeps open (WEB_SOCKET), a Java-WebSocket server on 127.0.0.1 that speaks the client's protocol:
 * the TV connects with type 3 {uuid, deviceId, userid, appid}, the server sets the heartbeat period with type 2
 * {"sh":n}, and the TV beats with type 1 {"cHearts":n}. What each device sent is kept in the store ("socket", "beats").
 */
final class Voice {
    private Voice() {
    }

    static void register(Backend backend) {
        JsonObject data = Backend.data("voice.json").getAsJsonObject();
        JsonObject devices = new JsonObject();
        devices.add("rel", data.get("rel"));
        backend.serve("API_VOICE_LIST", call -> Backend.Reply.dataString(devices));

        CountDownLatch started = new CountDownLatch(1);
        WebSocketServer server = new WebSocketServer(new InetSocketAddress("127.0.0.1", 0)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
                JsonObject json = JsonParser.parseString(message).getAsJsonObject();
                int type = json.get("type").getAsInt();
                if (type == 3) {
                    JsonObject hello = json.getAsJsonObject("data");
                    conn.setAttachment("device:" + hello.get("deviceId").getAsString());
                    backend.store.of(conn.getAttachment()).put("socket", hello.toString());
                    JsonObject period = new JsonObject();
                    period.addProperty("sh", data.get("heartbeatSeconds").getAsInt());
                    JsonObject reply = new JsonObject();
                    reply.addProperty("type", 2);
                    reply.add("data", period);
                    conn.send(reply.toString());
                } else if (type == 1 && conn.getAttachment() != null) {
                    backend.store.of(conn.getAttachment()).merge("beats", 1, (a, b) -> (Integer) a + 1);
                }
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
            }

            @Override
            public void onStart() {
                started.countDown();
            }
        };
        server.setReuseAddr(true);
        server.start();
        try {
            started.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        backend.serveAt("WEB_SOCKET", "ws://127.0.0.1:" + server.getPort() + "/ws");
    }
}
