package app.core;

/** Thrown by SocketClientBase.send when there is no open connection to send on. */
public class TaskException extends RuntimeException {
    public TaskException(String message) {
        super(message);
    }
}
