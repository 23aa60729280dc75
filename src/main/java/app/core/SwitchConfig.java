/*
 * Holds one shared set of feature switches fetched from the server. getInstance creates that
 * instance on first use with double-checked locking. requestConfig posts a JSON body naming the
 * newSwitch document; on success it stores the parsed NewSwitchInfo and passes the greetings value
 * to UserStats. The getters parse string fields of the stored info, so they return false or 0
 * until a request has succeeded, and also whenever a field does not parse as an integer. Every
 * method first calls PatchProxy and returns the patch's result when it is supported.
 */
package app.core;

import android.content.Context;

import com.ralredor.tvcore.entity.NewSwitchInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import core.Logger;

public class SwitchConfig {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static SwitchConfig instance;

    /**
     * Null until the first successful request; each later success replaces it.
     */
    public NewSwitchInfo switchInfo;

    public SwitchConfig(Context context) {
        new PreferenceStore(context, "NEW_SWITCH_CONFIG");
    }

    /**
     * Only the context from the first call that creates the instance is used; contexts passed
     * later are ignored.
     */
    public static SwitchConfig getInstance(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5241, new Class[]{Context.class}, SwitchConfig.class);
        if (result.isSupported) {
            return (SwitchConfig) result.result;
        }
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (SwitchConfig.class) {
                if (instance == null) {
                    instance = new SwitchConfig(context);
                }
            }
        }
        return instance;
    }

    public void requestConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5242, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        JsonRequest request = JsonRequest.create(JsonMediaType.JSON_MEDIA_TYPE, "{\"document\":\"newSwitch\"}");
        HttpHelper.requestClassAsync(ApiConfig.getInstance().newSwitch(request), NewSwitchInfo.class, new RequestCallback() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object object) {
                if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 5249, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The instanceof test also rejects null, so a null or wrongly typed result leaves
                // the earlier switchInfo in place.
                if (object != null && object instanceof NewSwitchInfo) {
                    SwitchConfig.this.switchInfo = (NewSwitchInfo) object;
                    // switchInfo is stored before parsing, so a bad greetings value only loses the
                    // UserStats update. For example "1" gives setOpenGreetings(1), while "abc" or
                    // null throws, and the error is logged.
                    try {
                        UserStats.getInstance().setOpenGreetings(Integer.parseInt(SwitchConfig.this.switchInfo.getGreetings()));
                    } catch (Throwable throwable) {
                        Logger.logError("SwitchConfig", "", throwable);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 5250, new Class[]{Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A failed request only logs; the getters keep answering from the earlier info, or
                // give false or 0 if there is none.
                Logger.logError("SwitchConfig", "", e);
            }
        });
    }

    public boolean isGifGreetingsEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5247, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (switchInfo == null) {
            return false;
        }
        try {
            // Any positive integer enables: "1" or "5" gives true, "0" or "-1" gives false, and a
            // null or non-numeric field throws, is caught, and gives false.
            return Integer.parseInt(switchInfo.getGifGreetings()) > 0;
        } catch (Throwable t) {
            Logger.logError("SwitchConfig", "", t);
            return false;
        }
    }

    public boolean isCheckAppUpdateEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5243, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (this.switchInfo == null) {
            return false;
        }
        try {
            // Same rule as the GIF greetings switch, applied to the timing check field: above zero
            // means enabled.
            return Integer.parseInt(this.switchInfo.getTimingCheckAppUpdate()) > 0;
        } catch (Throwable t) {
            Logger.logError("SwitchConfig", "", t);
            return false;
        }
    }

    public boolean isTimingUpdateEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5244, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (this.switchInfo == null) {
            return false;
        }
        try {
            // Same positive-integer rule, read from the timing update data field.
            return Integer.parseInt(this.switchInfo.getTimingUpdateData()) > 0;
        } catch (Throwable t) {
            Logger.logError("SwitchConfig", "", t);
            return false;
        }
    }

    public int getSongCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5248, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (switchInfo == null) {
            return 0;
        }
        try {
            // The parsed value is returned as is, with no range check, so "-3" gives -3 while "x"
            // gives 0.
            return Integer.parseInt(this.switchInfo.getSongCountTip());
        } catch (Throwable throwable) {
            Logger.logError("SwitchConfig", "", throwable);
            return 0;
        }
    }

}
