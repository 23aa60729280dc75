/*
 * Implements ThrowableFormatter by handing the throwable to StackTraceUtils for its string.
 */
package app.core;

public class StackTraceStringFormatter implements ThrowableFormatter {
    @Override
    public String getStackTraceString(Throwable th) {
        return StackTraceUtils.getStackTraceString(th);
    }
}
