/*
 * Keeps two skin configurations for the home screen, each made of a screen skin, a list of menu
 * icons and begin/end time windows. The primary one comes from the latest server response; the
 * fallback is parsed from the copy cached in preferences when the singleton is built.
 * getCurrentScreen and getMenuIcons return whichever configuration applies at the current server
 * time. getMenuIcons calls fetchMenu when the primary icon count does not match the menu.
 * fetchMenu stores the response as primary, caches the raw JSON for the next start and may
 * broadcast a menu refresh. Every method first offers its call to PatchProxy, and a supported
 * result replaces the normal body.
 */
package app.core;

import android.content.Context;
import android.content.Intent;

import com.ralredor.tvcore.skin.MenuItemSkinEntity;
import com.ralredor.tvcore.skin.ScreenSkinEntity;
import com.ralredor.tvcore.skin.SkinEntity;
import com.ralredor.tvcore.skin.SkinResponseEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class SkinManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static volatile SkinManager instance;
    public final Context context;
    public final PrefsHelper prefs;

    public ScreenSkinEntity fallbackScreen;
    public ScreenSkinEntity primaryScreen;
    /**
     * Window bounds hold the parsed response value multiplied by 1000. A bound of 0 or below
     * counts as no window, and the getters then skip that slot.
     */
    public long fallbackScreenBegin;
    public long fallbackScreenEnd;
    public long fallbackMenuBegin;
    public long fallbackMenuEnd;
    public long primaryScreenBegin;
    public long primaryScreenEnd;
    public long primaryMenuBegin;
    public long primaryMenuEnd;
    public List<MenuItemSkinEntity> fallbackMenuIcons;
    public List<MenuItemSkinEntity> primaryMenuIcons;
    /**
     * Set while a skin request is in flight, so repeated getMenuIcons calls start at most one
     * request at a time.
     */
    public final AtomicBoolean requesting = new AtomicBoolean(false);

    public SkinManager(Context context) {
        this.context = context;
        this.prefs = new PrefsHelper(context, "skin_cache_name");
        // Runs inside the constructor, so the fallback slot is filled before getInstance publishes
        // the instance.
        loadCachedSkin();
    }

    public void fetchMenu(final int menuCount) {
        if (PatchProxy.proxy(new Object[]{new Integer(menuCount)}, this, changeQuickRedirect, false, 8013, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the caller that flips the flag from false to true sends a request; concurrent
        // callers return without doing anything.
        if (this.requesting.compareAndSet(false, true)) {
            // Example: a menuCount of 6 appends ?menunum=6 to the skin request.
            HttpHelper.requestWithCallback(ApiConfig.getInstance().getTvSkinRequest("?menunum=" + menuCount), new HttpHelper.Callback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFailure(HttpRequest httpRequest, IOException e) {
                    if (PatchProxy.proxy(new Object[]{httpRequest, e}, this, changeQuickRedirect, false, 8018, new Class[]{HttpRequest.class, IOException.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    SkinManager.this.requesting.set(false);
                }

                @Override
                public void onResponseSafely(HttpRequest httpRequest, HttpResponse httpResponse) {
                    if (PatchProxy.proxy(new Object[]{httpRequest, httpResponse}, this, changeQuickRedirect, false, 8017, new Class[]{HttpRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        String string = httpResponse.body().string();
                        // storeSkin runs before the cache write, so a response that fails to parse
                        // throws into the catch below and never replaces the cached copy.
                        SkinManager.this.storeSkin(string, true);
                        SkinManager.this.prefs.putString("skin_cache_key", string);
                        // The refresh broadcast goes out only when the new icon list has the
                        // requested size; a list of any other size would make getMenuIcons return
                        // null and fetch again.
                        if (SkinManager.this.primaryMenuIcons.size() == menuCount) {
                            BroadcastHelper.getInstance(SkinManager.this.context).send(new Intent("com.ralredor.base.REFRESH_MENU_SKIN"));
                        }
                    } catch (Throwable ignored) {
                    }
                    // Reached after success and after any caught failure, so a bad response never
                    // leaves requesting stuck at true.
                    SkinManager.this.requesting.set(false);
                }
            });
        }
    }

    public static SkinManager getInstance(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8010, new Class[]{Context.class}, SkinManager.class);
        if (proxy.isSupported) {
            return (SkinManager) proxy.result;
        }
        // Double-checked locking on the volatile field. Only the first call's context is used;
        // later calls ignore their argument.
        if (instance == null) {
            synchronized (SkinManager.class) {
                if (instance == null) {
                    instance = new SkinManager(context);
                }
            }
        }
        return instance;
    }

    public final void loadCachedSkin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8014, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            String string = this.prefs.getString("skin_cache_key", (String) null);
            if (string != null) {
                storeSkin(string, false);
            }
        } catch (Throwable ignored) {
        }
    }

    public ScreenSkinEntity getCurrentScreen() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8011, new Class[0], ScreenSkinEntity.class);
        if (proxy.isSupported) {
            return (ScreenSkinEntity) proxy.result;
        }
        long serverTime = ConfigManager.getInstance().getServerTime();
        long screenBegin = this.primaryScreenBegin;
        // A configured primary window, with both bounds positive and a screen present, decides on
        // its own. Outside the half-open range [begin, end) the result is null and the fallback is
        // not consulted. Example: with begin 100000 and end 200000, a server time of 200000
        // returns null.
        if (screenBegin > 0) {
            long screenEnd = this.primaryScreenEnd;
            if (screenEnd > 0 && this.primaryScreen != null) {
                if (serverTime < screenBegin || serverTime >= screenEnd) {
                    return null;
                }
                return this.primaryScreen;
            }
        }
        long fallbackBegin = this.fallbackScreenBegin;
        if (fallbackBegin > 0) {
            long fallbackEnd = this.fallbackScreenEnd;
            // The fallback is reached only when the primary window is not configured, and it
            // applies only inside its own half-open window.
            if (fallbackEnd > 0 && this.fallbackScreen != null && serverTime >= fallbackBegin && serverTime < fallbackEnd) {
                return this.fallbackScreen;
            }
        }
        return null;
    }

    public List<MenuItemSkinEntity> getMenuIcons(int menuCount) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(menuCount)}, this, changeQuickRedirect, false, 8012, new Class[]{Integer.TYPE}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        long serverTime = ConfigManager.getInstance().getServerTime();
        if (this.primaryMenuBegin > 0 && this.primaryMenuEnd > 0 && this.primaryMenuIcons != null) {
            if (this.primaryMenuIcons.size() == menuCount) {
                if (serverTime >= this.primaryMenuBegin && serverTime < this.primaryMenuEnd) {
                    return this.primaryMenuIcons;
                }
                return null;
            }
            // Icon count does not match the menu, request a matching skin
            fetchMenu(menuCount);
            return null;
        }
        long fallbackBegin = this.fallbackMenuBegin;
        // The fallback icons must fall inside their window and also match menuCount exactly;
        // otherwise the result is null.
        if (fallbackBegin > 0 && this.fallbackMenuEnd > 0 && this.fallbackMenuIcons != null && serverTime >= fallbackBegin && serverTime < this.fallbackMenuEnd && this.fallbackMenuIcons.size() == menuCount) {
            return this.fallbackMenuIcons;
        }
        return null;
    }

    // primary is true for a freshly downloaded skin, false for the cached copy
    public final void storeSkin(String json, boolean primary) {
        if (PatchProxy.proxy(new Object[]{json, new Byte(primary ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8015, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The time fields must parse as longs. Long.parseLong throws on anything else, and both
        // callers catch that exception.
        SkinEntity data = ((SkinResponseEntity) GsonUtils.parseJson(json, SkinResponseEntity.class)).getData();
        if (primary) {
            // Example: a menu_begin_time of "100" becomes 100000.
            this.primaryMenuBegin = Long.parseLong(data.getMenu_begin_time()) * 1000;
            this.primaryMenuEnd = Long.parseLong(data.getMenu_end_time()) * 1000;
            this.primaryScreenBegin = Long.parseLong(data.getScreen_begin_time()) * 1000;
            this.primaryScreenEnd = Long.parseLong(data.getScreen_end_time()) * 1000;
            this.primaryScreen = data.getScreen();
            List<MenuItemSkinEntity> menu_icon = data.getMenu_icon();
            // Sorted in place before being stored, so getMenuIcons hands out icons ordered by
            // location.
            sortMenuIcons(menu_icon);
            this.primaryMenuIcons = menu_icon;
        } else {
            this.fallbackMenuBegin = Long.parseLong(data.getMenu_begin_time()) * 1000;
            this.fallbackMenuEnd = Long.parseLong(data.getMenu_end_time()) * 1000;
            this.fallbackScreenBegin = Long.parseLong(data.getScreen_begin_time()) * 1000;
            this.fallbackScreenEnd = Long.parseLong(data.getScreen_end_time()) * 1000;
            this.fallbackScreen = data.getScreen();
            List<MenuItemSkinEntity> menu_icon = data.getMenu_icon();
            sortMenuIcons(menu_icon);
            this.fallbackMenuIcons = menu_icon;
        }
    }

    public final void sortMenuIcons(List<MenuItemSkinEntity> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 8016, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        Collections.sort(list, new Comparator<MenuItemSkinEntity>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int compare(MenuItemSkinEntity menuItemSkinEntity, MenuItemSkinEntity otherMenuItemSkinEntity) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{menuItemSkinEntity, otherMenuItemSkinEntity}, this, changeQuickRedirect, false, 8019, new Class[]{MenuItemSkinEntity.class, MenuItemSkinEntity.class}, Integer.TYPE);
                // Subtracting the locations sorts them in ascending order. For example, locations
                // 3 and 1 give 2, which places location 1 first.
                return proxy.isSupported ? ((Integer) proxy.result).intValue() : menuItemSkinEntity.getLocation() - otherMenuItemSkinEntity.getLocation();
            }
        });
    }
}
