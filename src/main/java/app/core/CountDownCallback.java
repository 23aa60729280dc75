/*
 * Callback for a countdown: remaining-time ticks, then a finish notification.
 */
package app.core;

public interface CountDownCallback {

    void onTick(long millisUntilFinished);

    void onFinish();
}
