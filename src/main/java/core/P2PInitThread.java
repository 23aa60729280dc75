package core;

/**
 * Initialises a P2P core off the binder thread.
 */
public class P2PInitThread extends Thread {
    public final P2PCore core;

    public P2PInitThread(P2PCore core) {
        super("P2PInitThread");
        this.core = core;
    }

    @Override
    public void run() {
        core.init();
    }
}
