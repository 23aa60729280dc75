package core;

/**
 * How the P2P services start their core.
 */
public class P2PConfig {
    /** Initialise the core on a thread of its own, so that onBind returns at once. */
    public static boolean initAsync = true;

    public static boolean shouldInitAsync() {
        return initAsync;
    }
}
