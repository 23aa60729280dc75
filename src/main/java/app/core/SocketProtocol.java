package app.core;

/** The framing a SocketClientBase speaks: RFC 6455, optionally with a sub-protocol. */
public class SocketProtocol {
    public final String subProtocol;

    public SocketProtocol() {
        this(null);
    }

    public SocketProtocol(String subProtocol) {
        this.subProtocol = subProtocol;
    }
}
