/*
 * Process-wide holder of remote playback settings. init must run first: it opens the PLAY_CONFIG
 * preference store and starts an asynchronous request for the playConfig document. On success, a
 * background task parses the two values and saves them. The getters read the saved values and fall
 * back to defaults (15000 for the hot delay, -1 for the try-see time) when init has not run or
 * nothing was saved, so their results can change once a request completes.
 */
package app.core;

import android.content.Context;

import com.ralredor.tvcore.player.PlayConfigResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import core.Logger;
import okhttp3.MediaType;

public class PlayConfigManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    public static PlayConfigManager instance = new PlayConfigManager();
    public PrefStore store;

    public static PlayConfigManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7615, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.store = new PrefStore(context, "PLAY_CONFIG");
        // The fetch starts only after store is assigned, because the success path writes into it.
        fetchConfig();
    }

    public final void fetchConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7616, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The body is a fixed JSON selector for the playConfig document; the reply is parsed into
        // PlayConfigResponse.
        HttpHelper.requestClassAsync(ApiConfig.getInstance().playConfigRequest(RequestParams.create(MediaType.parse("application/json; charset=utf-8"), "{\"document\":\"playConfig\"}")), PlayConfigResponse.class, new ResponseCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // A failed request is ignored, so earlier saved values or the defaults stay in effect.
            @Override
            public void onFailure(Exception exc) {
            }

            @Override
            public void onSuccess(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7619, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                Logger.debug("PlayConfig", "result:" + response);
                // Also rejects null, since instanceof is false for null.
                if (!(response instanceof PlayConfigResponse)) {
                    return;
                }
                final PlayConfigResponse playConfigResponse = (PlayConfigResponse) response;
                // Parsing and saving run in a background task, not on the callback.
                new SafeParameterlessAsyncTask<Void>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Void doInBackgroundSafely() {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7620, new Class[0], Void.class);
                        if (proxy.isSupported) {
                            return (Void) proxy.result;
                        }
                        try {
                            // Each value is parsed in its own try, so a bad hot-delay string does
                            // not stop the try-see time from being saved; parsing a null string
                            // also throws NumberFormatException.
                            PlayConfigManager.this.store.put("show_hot_delay", Long.parseLong(playConfigResponse.getShowHotDelay()));
                        } catch (NumberFormatException unused) {
                            Logger.error("PlayConfig", "SHOW_HOT_DELAY error");
                        }
                        try {
                            PlayConfigManager.this.store.put("exclusive_try_see_time", Integer.parseInt(playConfigResponse.getExcluTrySeeTime()));
                            return null;
                        } catch (NumberFormatException unused2) {
                            Logger.error("PlayConfig", "SHOW_HOT_DELAY error");
                            return null;
                        }
                    }
                }.execute(new Void[0]);
            }
        });
    }

    public long getShowHotDelay() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7617, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        // Read into a local so the null check and the read use the same reference.
        PrefStore prefStore = this.store;
        if (prefStore == null) {
            // Default used before init has created the store.
            return 15000L;
        }
        return prefStore.getLong("show_hot_delay", 15000L);
    }

    public int getExclusiveTrySeeTime() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7618, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        PrefStore prefStore = this.store;
        if (prefStore == null) {
            // -1 comes back both before init and when no value has been saved.
            return -1;
        }
        return prefStore.getInt("exclusive_try_see_time", -1);
    }
}
