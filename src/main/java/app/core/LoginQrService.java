/*
 * Provides login QR info, reports events for it and stops.
 */
package app.core;

public interface LoginQrService {
    void reportEvent(String eventId, LoginQrInfo loginQrInfo);

    LoginQrInfo requestInfo(String str);

    void stop();
}
