/*
 * Keeps a lock-guarded map of named objects tied to one model's lifetime. close2 sets the closed
 * flag, closes every Closeable value in the map, then calls the onCleared hook. getOrPut adds a
 * value only when the key is absent. If the model is already closed, getOrPut closes whatever it
 * returns, so an object added during or after shutdown is not left open.
 */
package app.ui;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public abstract class CloseableViewModel {

    public final Map<String, Object> store;
    public volatile boolean closed = false;

    public CloseableViewModel() {
        store = new HashMap<>();
    }

    /**
     * 清空当前的ViewModel
     */
    public final void close2() {
        // Set before the loop so a getOrPut racing with shutdown sees it and closes its own value.
        closed = true;
        if (store != null) {
            synchronized (store) {
                for (Object value : store.values()) {
                    closeQuietly(value);
                }
            }
        }
        onCleared();
    }

    /**
     * Called at the end of close2().
     * <p>
     * The default implementation does nothing.
     */
    public void onCleared() {

    }

    public static void closeQuietly(Object value) {
        if (value instanceof Closeable) {
            try {
                ((Closeable) value).close();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public <T> T get(String key) {
        if (store == null) {
            return null;
        }
        synchronized (store) {
            return (T) store.get(key);
        }
    }

    public <T> T getOrPut(String key, T value) {
        Object oldValue;
        synchronized (store) {
            oldValue = store.get(key);
            if (oldValue == null) {
                store.put(key, value);
            }
        }
        T finalValue = oldValue != null ? (T) oldValue : value;
        if (closed) {
            closeQuietly(finalValue);
        }
        return finalValue;
    }

}
