/*
 * Fetches a server-side event configuration document asynchronously and copies its fields into a
 * key-value ConfigStore, which the getters then read back by key. The single shared instance does
 * nothing until init supplies a Context. init creates the store and immediately starts the first
 * fetch. Every getter returns a default while the store is absent or a key is missing. The three
 * boolean helpers read a stored switch string as on only when it equals "1".
 */
package app.core;

import android.content.Context;

import com.ralredor.tvcore.event.entity.EventResponse;
import core.Logger;

public class EventConfig {
    private ConfigStore configStore;
    /**
     * Created when the class loads, so getInstance never returns null; the store inside the
     * instance is set only by init.
     */
    private static EventConfig instance = new EventConfig();

    public static EventConfig getInstance() {
        return instance;
    }

    /**
     * Must run before loadEventConfig is called, because the response callback writes straight
     * into configStore, which is null until this line has run.
     */
    public void init(Context context) {
        configStore = new ConfigStore(context, "EVENT_CONFIG");
        loadEventConfig();
    }


    public final void loadEventConfig() {
        // The JSON body names which server document to fetch; InsertCategoryManager uses the same
        // pattern with a different document name.
        JsonRequest jsonRequest = JsonRequest.create(JsonMediaType.JSON_MEDIA_TYPE, "{\"document\":\"event\"}");
        // The reply arrives later through the callback, so a getter read right after this call may
        // still return a default or the previously stored value.
        HttpHelper.requestClassAsync(ApiConfig.getInstance().getEventConfig(jsonRequest), EventResponse.class, new ResponseCallback() {
            @Override
            public void onSuccess(Object reply) {
                // A null or wrongly typed reply returns early and leaves every stored key
                // unchanged instead of clearing it.
                if (reply == null || !(reply instanceof EventResponse)) {
                    return;
                }
                EventResponse response = (EventResponse) reply;

                // Each response field is stored under its own key, and the getters below read the
                // same literal keys back. A renamed key must change in both places, and the names
                // differ in places: getH5ChannelUrl, for example, is stored under channel_h5_url.
                configStore.putString("menu_category_title", response.getMenuCategoryTitle());
                configStore.putString("free_menu_category_title", response.getFreeMenuCategoryTitle());
                configStore.putString("menu_title", response.getMenuTitle());
                configStore.putString("free_menu_title", response.getFreeMenuTitle());
                configStore.putString("menu_subtitle", response.getMenuSubtitle());
                configStore.putString("free_menu_subtitle", response.getFreeMenuSubtitle());
                configStore.putString("switch_config", response.getSwitchConfig());
                configStore.putString("qr_code", response.getQrcode());
                configStore.putString("h5_channel_bg", response.getH5ChannelBgUrl());
                configStore.putString("center_qr_code", response.getCenterQrCode());
                configStore.putString("h5_channel_title", response.getH5ChannelTitle());
                configStore.putString("channel_h5_url", response.getH5ChannelUrl());
                configStore.putString("invite_center_qr_code", response.getInviteCenterQrCode());
                configStore.putString("center_bg", response.getCenterBg());
                configStore.putString("invite_center_bg", response.getInviteCenterBg());
                configStore.putString("equity_tip_bg", response.getEquityTipBg());
                configStore.putString("equity_end_tip_bg", response.getEquityEndTipBg());
                configStore.putString("equity_tip_date", response.getEquityTipDate());
                configStore.putString("equity_tip_btn", response.getEquityTipBtn());
                configStore.putString("equity_end_tip_btn", response.getEquityEndTipBtn());
                configStore.putString("un_vip_switch", response.getUnVipSwitch());
                configStore.putString("vip_switch", response.getVipSwitch());
            }

            @Override
            public void onError(Exception e) {
                // A failed fetch is only logged, so the values already in the store stay in place.
                Logger.e("EventManager", "", e);
            }
        });
    }

    /**
     * The same default comes back whether init has not run yet (configStore null) or the key was
     * never written; the other getters follow this pattern.
     */
    public String getMenuCategoryTitle() {
        if (configStore != null) {
            return configStore.getString("menu_category_title", "");
        }
        return "";
    }

    public String getFreeMenuCategoryTitle() {
        if (configStore != null) {
            return configStore.getString("free_menu_category_title", "");
        }
        return "";
    }

    public String getChannelH5Url() {
        if (configStore != null) {
            return configStore.getString("channel_h5_url", "");
        }
        return "";
    }

    public String getMenuTitle() {
        if (configStore != null) {
            return configStore.getString("menu_title", "");
        }
        return "";
    }

    public String getFreeMenuTitle() {
        if (configStore != null) {
            return configStore.getString("free_menu_title", "");
        }
        return "";
    }

    public String getH5ChannelTitle() {
        if (configStore != null) {
            // Unlike the other getters, this one defaults to a fixed non-empty title, so the
            // channel title is not blank before a successful fetch.
            return configStore.getString("h5_channel_title", "生活服务");
        }
        return "生活服务";
    }

    public String getMenuSubtitle() {
        if (configStore != null) {
            return configStore.getString("menu_subtitle", "");
        }
        return "";
    }

    public String getFreeMenuSubtitle() {
        if (configStore != null) {
            return configStore.getString("free_menu_subtitle", "");
        }
        return "";
    }

    public String getSwitchConfig() {
        if (configStore != null) {
            return configStore.getString("switch_config", "");
        }
        return "";
    }

    public String getUnVipSwitch() {
        if (configStore != null) {
            return configStore.getString("un_vip_switch", "");
        }
        return "";
    }

    public String getVipSwitch() {
        if (configStore != null) {
            return configStore.getString("vip_switch", "");
        }
        return "";
    }

    public String getQrCode() {
        if (configStore != null) {
            return configStore.getString("qr_code", "");
        }
        return "";
    }

    public String getH5ChannelBg() {
        if (configStore != null) {
            return configStore.getString("h5_channel_bg", "");
        }
        return "";
    }

    public boolean isSwitchConfigEnabled() {
        // Only the exact string "1" enables the switch. Values such as "", "0" or "true", or an
        // unset key, all give false.
        return "1".equals(getSwitchConfig());
    }

    public boolean isVipSwitchOn() {
        return "1".equals(getVipSwitch());
    }

    public boolean isUnVipSwitchOn() {
        return "1".equals(getUnVipSwitch());
    }
}
