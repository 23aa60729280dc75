/*
 * Builds a LoginQrService: a DefaultLoginQrService when no Context is given, otherwise a
 * ContextLoginQrService created with that Context.
 */
package app.core;

import android.content.Context;

public class DispatcherFactory {
    public static LoginQrService createDispatcher() {
        return new DefaultLoginQrService();
    }

    public static LoginQrService createDispatcher(Context context) {
        return new ContextLoginQrService(context);
    }
}
