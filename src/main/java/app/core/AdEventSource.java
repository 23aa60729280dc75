/*
 * Keeps ad listeners in a list that is created only on the first addListener call, so listeners
 * stays null until something is added. Each AdListener receives an int event type together with
 * the Ad it concerns.
 */
package app.core;

import com.ralredor.tvcore.ad.model.Ad;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public abstract class AdEventSource {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<AdListener> listeners;

    public void addListener(AdListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 3991,
                new Class[]{AdListener.class}, void.class).isSupported) {
            return;
        }
        if (listeners == null) {
            listeners = new ArrayList<>();
        }

        listeners.add(listener);
    }

    public interface AdListener {
        void onAdEvent(int type, Ad ad);
    }
}
