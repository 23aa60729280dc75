package app.core;

public interface ThrowableFormatter {
    String getStackTraceString(Throwable th);
}
