/*
 * Remembers a display mode index for each channel in a preference store named DISPLAY_CONFIG,
 * keyed by channel id. getInstance builds one shared instance lazily. getIndex reads the entry for
 * the channel last passed to setChannel, and falls back to ConfigManager's global display mode
 * when no channel is set or none is saved.
 */
package app.core;

import android.content.Context;

import com.ralredor.tvcore.model.ChannelGroupOuterClass;

/**
 * 记录频道对应的显示模式
 */
public class ChannelDisplayCache {

    public PreferenceStore prefs;
    public static volatile ChannelDisplayCache instance;
    public ChannelGroupOuterClass.Channel channel;


    public static ChannelDisplayCache getInstance(Context context) {
        if (instance == null) {
            synchronized (ChannelDisplayCache.class) {
                // Checked again under the lock so two threads that both saw null create only one
                // instance.
                if (instance == null) {
                    instance = new ChannelDisplayCache(context);
                }
            }
        }
        return instance;
    }

    public ChannelDisplayCache(Context context) {
        initPrefs(context);
    }

    public boolean isAvailable() {
        return prefs.isAvailable();
    }

    public final void initPrefs(Context context) {
        prefs = new PreferenceStore(context, "DISPLAY_CONFIG");
        // Wipes the store once on first use, then sets the flag so later starts keep saved modes.
        if (!prefs.getBoolean("del_old_data", false)) {
            clearAll();
            prefs.putBoolean("del_old_data", true);
        }
    }

    /**
     * 记录频道对应的显示模式
     */
    public void saveIndex(ChannelGroupOuterClass.Channel channel, int index) {
        // Negative indexes are dropped, so stored values are always zero or more.
        if (channel == null || index < 0) {
            return;
        }
        prefs.putInt(channel.getId(), index);
    }

    /**
     * 删除一个频道显示模式记录
     */
    public void removeChannel(ChannelGroupOuterClass.Channel channel) {
        if (channel == null) {
            return;
        }
        prefs.remove(channel.getId());
    }

    public void clearAll() {
        prefs.clear();
    }

    public void setChannel(ChannelGroupOuterClass.Channel channel) {
        this.channel = channel;
    }

    public int getIndex() {
        if (channel == null) {
            return ConfigManager.getInstance().getDisplayMode();
        }
        return prefs.getInt(channel.getId(), ConfigManager.getInstance().getDisplayMode());
    }
}
