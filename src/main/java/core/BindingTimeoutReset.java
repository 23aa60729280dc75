package core;

import anet.channel.util.ALog;

/**
 * Clears the binding flag of {@link RemoteGetter} if binding the service has not finished in time.
 */
public final class BindingTimeoutReset implements Runnable {
    @Override
    public void run() {
        // Acts only while the flag is still set, so a late run after binding ended changes
        // nothing.
        if (RemoteGetter.binding) {
            RemoteGetter.binding = false;
            ALog.w("anet.RemoteGetter", "binding service timeout. reset status!", null);
        }
    }
    
}
