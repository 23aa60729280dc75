package app.core;

/** The server's answer to the socket upgrade request. */
public class OpenHandshake {
    public final int httpStatus;
    public final String httpStatusMessage;

    public OpenHandshake(int httpStatus, String httpStatusMessage) {
        this.httpStatus = httpStatus;
        this.httpStatusMessage = httpStatusMessage;
    }
}
