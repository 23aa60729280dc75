/*
 * Caches parsed EPG Program objects per channel and date string, loads missing ones through
 * EpgManager, and delivers results to ProgramCallback listeners on the main looper.
 * requestProgram() checks the programs cache first. On a miss it joins an in-flight ProgramLoader
 * for the same key or starts a new one. The loader parses the fetched JSON, stamps each entry with
 * the channel id, stores it, and posts every waiting callback before its key is dropped from
 * loaders. loadProgram() is a synchronous path that reads the cache or EpgManager.getSynEpg
 * without storing anything. Both maps are keyed by makeKey(channelId, date) and created lazily.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ralredor.tvcore.epg.Program;
import com.ralredor.tvcore.epg.ProgramContent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ProgramManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Every callback is posted through this handler, so listeners run on the main thread whichever
     * thread the fetch completed on.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface ProgramCallback {
        void onLoaded(Program program);
    }

    /**
     * Parsed programs by makeKey(); null until the first successful parse in onSuccess(), which
     * creates it as a ConcurrentHashMap.
     */
    public Map<String, Program> programs;

    /**
     * In-flight loaders by the same key. An entry lives from the first request until its posted
     * callbacks have run, so repeat requests in that window share one fetch.
     */
    public Map<String, ProgramLoader> loaders;

    public static ProgramManager instance = new ProgramManager();

    static {
        new HashMap<>();
    }

    public static ProgramManager getInstance() {
        return instance;
    }

    /**
     * Called from the runnable posted by postCallbacks() after all callbacks ran, so a later
     * request for this key starts a fresh fetch when the cache has nothing.
     */
    public synchronized void removeLoader(String id) {
        if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 7776, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        loaders.remove(id);
    }

    public Program getCurrentProgram(String channelId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channelId}, this, changeQuickRedirect, false, 7772, new Class[]{String.class}, Program.class);
        if (result.isSupported) {
            return (Program) result.result;
        }
        // Picks today's date string from the server clock rather than the device clock, and only
        // reads the cache; nothing is fetched.
        return getCachedProgram(channelId, formatDate(ConfigManager.getInstance().getServerTime()));
    }

    public Program getCachedProgram(String channelId, String date) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channelId, date}, this, changeQuickRedirect, false, 7771, new Class[]{String.class, String.class}, Program.class);
        if (result.isSupported) {
            return (Program) result.result;
        }
        // Returns null both when nothing has been cached yet and when this key has no entry.
        if (programs == null) {
            return null;
        }
        String key = makeKey(channelId, date);
        return programs.get(key);
    }

    public Program loadProgram(String channelId, String date) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channelId, date}, this, changeQuickRedirect, false, 7777, new Class[]{String.class, String.class}, Program.class);
        if (result.isSupported) {
            return (Program) result.result;
        }
        // Synchronous path: a cache hit is returned directly. Otherwise getSynEpg supplies JSON
        // that is parsed but neither cached nor stamped with the channel id. Empty content or a
        // parse error gives null.
        if (TextUtils.isEmpty(channelId) || TextUtils.isEmpty(date)) {
            return null;
        }

        Program program = getCachedProgram(channelId, date);
        if (program != null) {
            return program;
        } else {
            String content = EpgManager.getInstance().getSynEpg(channelId, date);
            if (!TextUtils.isEmpty(content)) {
                Program p = null;
                try {
                    p = GsonUtils.parseJson(content, Program.class);
                } catch (Exception ignored) {
                }
                return p;
            }
            return null;
        }
    }

    public final void requestProgram(final Context context, final String channelId, final String date, final ProgramCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, channelId, date, callback}, this, changeQuickRedirect, false, 7773, new Class[]{Context.class, String.class, String.class, ProgramCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty id or date is dropped silently and the callback is never called.
        if (TextUtils.isEmpty(channelId) || TextUtils.isEmpty(date)) {
            return;
        }
        Program program = getCachedProgram(channelId, date);
        // Even a cache hit is delivered by a post to the main looper rather than by calling the
        // callback directly.
        if (program != null) {
            notifyCallback(program, callback);
            return;
        }
        if (loaders == null) {
            loaders = new HashMap<>();
        }
        final String key = makeKey(channelId, date);
        // A key present with a null loader falls through and gets a new loader that replaces the
        // null entry.
        if (loaders.containsKey(key)) {
            ProgramLoader loader = loaders.get(key);
            if (loader != null) {
                loader.addCallback(callback);
                return;
            }
        }
        // The loader is registered before load() starts the fetch, so a request arriving during
        // the fetch finds it and adds its callback instead of fetching again.
        ProgramLoader loader = new ProgramLoader();
        loaders.put(key, loader);
        loader.load(context, channelId, date, callback);
    }

    public final void notifyCallback(final Program program, final ProgramCallback callback) {
        if (PatchProxy.proxy(new Object[]{program, callback}, this, changeQuickRedirect, false, 7774, new Class[]{Program.class, ProgramCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callback != null) {
            mainHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7790, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    callback.onLoaded(program);
                }
            });
        }
    }


    public final void postCallbacks(final String key, final Program program, final List<ProgramCallback> callbacks) {
        if (PatchProxy.proxy(new Object[]{key, program, callbacks}, this, changeQuickRedirect, false, 7775, new Class[]{String.class, Program.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        mainHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7791, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // A null or empty callback list is skipped, but the loader is still removed
                // afterwards.
                if (callbacks != null && callbacks.size() > 0) {
                    for (ProgramCallback callback : callbacks) {
                        callback.onLoaded(program);
                    }
                }
                removeLoader(key);
            }
        });
    }

    /**
     * Loads one channel/date program and collects the callbacks waiting for it.
     */
    public class ProgramLoader {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Shared by every request for this key; it is created on the first addCallback(), and null
         * callbacks are never added to it.
         */
        public List<ProgramCallback> callbacks;
        public DataCallback fetchCallback;

        public void load(final Context context, final String channelId, final String date, final ProgramCallback callback) {
            if (PatchProxy.proxy(new Object[]{context, channelId, date, callback}, this, changeQuickRedirect, false, 7794, new Class[]{Context.class, String.class, String.class, ProgramCallback.class}, Void.TYPE).isSupported) {
                return;
            }
            addCallback(callback);
            // The fetch result arrives through one of these two methods. Both end in
            // postCallbacks() with this loader's list, so every waiting callback sees the same
            // program or null.
            fetchCallback = new DataCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onEmpty() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7797, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    String key = makeKey(channelId, date);
                    // Nothing is cached here, so callbacks get null and the next request for this
                    // key fetches again.
                    postCallbacks(key, null, callbacks);
                }

                @Override
                public void onSuccess(String data) {
                    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 7796, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Program p = null;
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            p = GsonUtils.parseJson(data, Program.class);
                        } catch (Exception e) {
                            p = null;
                        }
                        if (p != null) {
                            // Each entry is tagged with the requested channel id before caching,
                            // so entries read from the cache later carry it.
                            if (p.getContent() != null && p.getContent().size() > 0) {
                                for (ProgramContent content : p.getContent()) {
                                    content.setChannelId(channelId);
                                }
                            }
                            // The map is created under the ProgramManager lock so two loaders
                            // finishing together cannot each install their own map and lose one
                            // entry.
                            synchronized (ProgramManager.this) {
                                if (programs == null) {
                                    programs = new ConcurrentHashMap<>();
                                }
                            }
                            // Cached before callbacks are posted, so a request that arrives after
                            // this point is served from the cache instead of joining this loader.
                            programs.put(makeKey(channelId, date), p);

                            AppointmentManager.getInstance(context).applyAppointments(channelId, p);
                        }
                    }
                    // An empty body or a parse failure leaves p null, so callbacks receive null
                    // and nothing is cached.
                    String key = makeKey(channelId, date);
                    postCallbacks(key, p, callbacks);
                }
            };
            EpgManager.getInstance().fetchEpg(channelId, date, fetchCallback);
        }

        public void addCallback(ProgramCallback callback) {
            if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 7795, new Class[]{ProgramCallback.class}, Void.TYPE).isSupported) {
                return;
            }
            if (callbacks == null) {
                callbacks = new ArrayList<>();
            }
            if (callback != null) {
                callbacks.add(callback);
            }
        }
    }

    /**
     * Joins the two parts with a hyphen: channel "c1" and date "d" give "c1-d".
     * getProgramsByChannel() splits keys on the same hyphen.
     */
    public static String makeKey(String channelId, String date) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channelId, date}, null, changeQuickRedirect, true, 7780, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return channelId + "-" + date;
    }

    public void fetchProgram(final Context context, final String channelId, final String date, final ProgramCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, channelId, date, callback}, this, changeQuickRedirect, false, 7778, new Class[]{Context.class, String.class, String.class, ProgramCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Behaves exactly like requestProgram(), including its cache check and loader sharing.
        requestProgram(context, channelId, date, callback);
    }

    public void loadToday(final Context context, final String channelId, final ProgramCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, channelId, callback}, this, changeQuickRedirect, false, 7779, new Class[]{Context.class, String.class, ProgramCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        String date = formatDate(ConfigManager.getInstance().getServerTime());
        requestProgram(context, channelId, date, callback);
    }


    public static String formatDate(final long timeMillis) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(timeMillis)}, null, changeQuickRedirect, true, 7781, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Eight digits, year then month then day, in the device's default time zone. Date strings
        // passed in elsewhere match the entries for today only if they use this same form.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        String dateString = dateFormat.format(new Date(timeMillis));

        return dateString;
    }


    /**
     * Collects cached programs whose key text before the first hyphen equals channelId, so a
     * channel id that itself contains a hyphen never matches. It returns null, not an empty list,
     * for an empty id, an empty cache or no match. The order follows the map's key iteration.
     */
    public List<Program> getProgramsByChannel(String channelId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channelId}, this, changeQuickRedirect, false, 7782, new Class[]{String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        if (TextUtils.isEmpty(channelId)) {
            return null;
        }

        List<Program> list = null;

        if (programs != null && programs.size() >= 0) {
            for (String key : programs.keySet()) {
                if (!TextUtils.isEmpty(key) || programs.get(key) == null) {
                    String[] strs = key.split("-");
                    if (strs != null && strs.length > 1 && channelId.equals(strs[0])) {
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        list.add(programs.get(key));
                    }
                }
            }
        }
        return list;
    }
}
