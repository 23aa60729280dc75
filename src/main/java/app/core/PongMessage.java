/*
 * Pong message; the ping-taking constructor copies that ping's timestamp into the reply.
 */
package app.core;

public class PongMessage extends BaseMessage {

    public PongMessage() {
        super(MessageType.PONG);
    }

    public PongMessage(PingMessage ping) {
        super(MessageType.PONG);
        setTimestamp(ping.getTimestamp());
    }
}
