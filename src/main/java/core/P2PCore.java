package core;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * The P2P streaming core behind P2PService. No P2P engine ships with the app, so a stream is played from its own
 * address: startStream hands the url back as the address to play, and the core only keeps track of the
 * streams it was asked to run.
 */
public class P2PCore {
    public final Context context;
    public final Set<String> streams = new HashSet<>();
    public volatile boolean initialized;
    public volatile long value;

    public P2PCore(Context context) {
        this.context = context;
    }

    public void init() {
        initialized = true;
    }

    public void setValue(long value) {
        this.value = value;
    }

    public synchronized String startStream(String url) {
        streams.add(url);
        return url;
    }

    public synchronized void stopStream(String url) {
        streams.remove(url);
    }

    public synchronized void release() {
        streams.clear();
        initialized = false;
    }
}
