/*
 * Hands out loader managers through getInstance, which builds a new DefaultLoaderManager on every
 * call from an owner that is both a LifecycleOwner and a StoreOwner.
 */
package app.core;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public abstract class LoaderManager {

    public static <T extends LifecycleOwner & StoreOwner> LoaderManager getInstance(T owner) {
        // The owner is passed twice, once as itself and once as the source of its view-model
        // store.
        return new DefaultLoaderManager(owner, owner.getViewModelStore());
    }

    @Deprecated
    public abstract void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);

    public abstract void destroy();
}
