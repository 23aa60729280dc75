/*
 * Abstract overlay base that keeps only the context and ignores the params map; subclasses
 * implement show.
 */
package app.core;

import android.content.Context;

import java.util.Map;

public abstract class BaseOverlay {
    public Context context;

    public BaseOverlay(Context context, Map<String, String> params) {
        this.context = context;
    }

    public abstract void show();
}
