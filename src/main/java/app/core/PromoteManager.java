package app.core;

import android.content.Context;
import android.util.Log;

import java.io.File;

public class PromoteManager {
    public static final PromoteManager INSTANCE = new PromoteManager();

    /**
     * The plugin entry class name is stored encoded and decoded once, when the class loads.
     */
    public static final String pluginClassName =
            PluginUtils.decode("Y29tLmRpYW5zaGlqaWEucHJvbW90ZS5Qcm9tb3RlQWdlbnQ=");

    public static PromoteManager getInstance() {
        return INSTANCE;
    }

    public PromoteManager() {

    }

    /**
     * In the main process this runs on a new thread, and elsewhere on the caller's thread. The
     * application context is used throughout.
     */
    public void startUp(final Context context, final boolean silent) {
        final Context appContext = context.getApplicationContext();
        if (ProcessUtils.isMainProcess(appContext)) {
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    realStartUp(appContext, silent);
                }
            });
            t.start();
        } else {
            realStartUp(appContext, silent);
        }
    }

    public final void realStartUp(Context context, boolean silent) {
        try {
            PluginFiles pluginFiles = PluginFiles.INSTANCE;
            File pluginDir = pluginFiles.getPluginFile(context, "promote");
            // Extraction happens only when the directory is missing, so an existing directory is
            // used as is.
            if (!pluginDir.exists()) {
                pluginFiles.extractPlugin(context, pluginDir, "promote");
            }
            PluginInvoker promoteInvoker = new PluginInvoker(context, pluginClassName, pluginDir);
            promoteInvoker.invokeStatic("startUp", context, silent);
        } catch (Throwable e) {
            Log.e("Plugin", "PromoteManager realStartUp", e);
        }
    }
}
