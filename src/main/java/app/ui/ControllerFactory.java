/*
 * Static factories that return a new DefaultController, or a new ContextController built with the
 * given Context.
 */
package app.ui;

import android.content.Context;

public class ControllerFactory {
    public static Controller createDefault() {
        return new DefaultController();
    }

    public static Controller createForContext(Context context) {
        return new ContextController(context);
    }

}
