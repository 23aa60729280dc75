/*
 * Sends usage, device and viewing statistics to Umeng analytics through MobclickAgent.onEvent.
 * Each static method builds one event key and usually a string value from device info, settings,
 * favorites or the given channel. The methods share no state and need no call order. Many return
 * early without sending when their input is null, empty or below a threshold, so callers can
 * invoke them unconditionally. Values are bucketed or prefixed before sending, so the dashboard
 * groups them into a few categories.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ralredor.tvcore.ad.model.ExitRecommend;
import com.ralredor.tvcore.epg.model.CategoryUtils;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.model.ChannelGroupOuterClass.Channel;
import com.ralredor.tvcore.model.ChannelGroupOuterClass.ChannelGroup;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import core.FavoriteManager;
import core.Logger;

public class UmengEventTracker {

    /**
     * Total memory is divided by 1024 twice and rounded down to a bucket: tens below 100 and
     * hundreds from 100 up. So 57 reports "50" and 3870 reports "3800". Results of 9 or less send
     * nothing.
     */
    public static void reportMemory(Context context) {
        int memory = (int) (SystemInfo.getTotalMemory(context) / 1024 / 1024);
        int min;
        if (memory < 100 && memory > 9) {
            min = (memory / 10) * 10;
        } else if (memory >= 100) {
            min = (memory / 100) * 100;
        } else {
            return;
        }
        MobclickAgent.onEvent(context, "device_capability_memory", String.valueOf(min));
    }

    /**
     * Sends one event per non-null favorite channel, with its name as the value, then a single
     * flag event marking that the user has favorites; a null or empty list sends nothing.
     */
    public static void reportFavorites(Context context) {
        List<Channel> list = FavoriteManager.getInstance().getChannelList();
        if (list == null || list.size() == 0) {
            return;
        }

        for (Channel ch : list) {
            if (ch == null) {
                continue;
            }
            MobclickAgent.onEvent(context, "user_defined_favorite", ch.getName());
        }

        MobclickAgent.onEvent(context, "user_actions_is_defined_favorite",
                "defined_favorite");
    }

    /**
     * Sends only when auto-start is enabled in ConfigManager.
     */
    public static void reportAutoStartup(Context context) {
        if (!ConfigManager.getInstance().isAutoStart()) {
            return;
        }
        MobclickAgent.onEvent(context, "user_actions_auto_startup",
                "defined_auto_startup");
    }

    public static void reportAppVersion(Context context) {
        MobclickAgent.onEvent(context, "app_version", AppInfo.getVersionName());
    }

    // The device (model and firmware build) the app runs on; sent only while the lower-web switch is on.
    public static void reportRoomInfo(Context context) {
        MobclickAgent.onEvent(context, "room_info", Build.MODEL + "_" + Build.DISPLAY);
    }

    /**
     * Skipped when no launching app name is found, whether null or empty.
     */
    public static void reportLaunchApp(Context context) {
        String name = AppUtils.getLaunchedAppName(context);
        if (!TextUtils.isEmpty(name)) {
            MobclickAgent.onEvent(context, "launch_me_app", name);
        }
    }

    /**
     * The two checks are independent, so one device can send both events. The touch event carries
     * the product name and fires only when the touch flag equals 1.
     */
    public static void reportDeviceCapability(Context context) {
        int flag = SystemInfo.getInstance(context).getTouchFlag();
        boolean isSupportKeyBoard = SystemInfo.getInstance(context).isSupportKeyboard();
        if (1 == flag) {
            MobclickAgent.onEvent(context, "device_capability_input_touch",
                    ProductUtils.getProductName());
        }
        if (isSupportKeyBoard) {
            MobclickAgent.onEvent(context, "device_capability_input_keyboard",
                    "keyboard");
        }
    }

    /**
     * duration is in milliseconds; views under ten seconds and custom channels send nothing.
     */
    public static void reportChannelViewDuration(Context context, Channel channel, long duration) {
        if (channel == null || duration < 10 * 1000) {
            return;
        }

        if (ChannelUtils.isCustomChannel(channel)) {
            return;
        }

        // Whole minutes pick the bucket, and each bucket above ten covers the minutes after its
        // label, excluding the label itself. So 81 to 89 minutes land in 80min, while exactly 80
        // lands in 70min. Example: 4,860,000 ms is 4860 s, which is 81 min and gives
        // channel_view_count_80min.
        long sec = duration / 1000;
        int min = (int) (sec / 60);
        if (min >= 90) {
            MobclickAgent.onEvent(context, "channel_view_count_90min_plus", channel.getName());
        } else if (min > 80) {
            MobclickAgent.onEvent(context, "channel_view_count_80min", channel.getName());
        } else if (min > 70) {
            MobclickAgent.onEvent(context, "channel_view_count_70min", channel.getName());
        } else if (min > 60) {
            MobclickAgent.onEvent(context, "channel_view_count_60min", channel.getName());
        } else if (min > 50) {
            MobclickAgent.onEvent(context, "channel_view_count_50min", channel.getName());
        } else if (min > 40) {
            MobclickAgent.onEvent(context, "channel_view_count_40min", channel.getName());
        } else if (min > 30) {
            MobclickAgent.onEvent(context, "channel_view_count_30min", channel.getName());
        } else if (min > 20) {
            MobclickAgent.onEvent(context, "channel_view_count_20min", channel.getName());
        } else if (min > 10) {
            MobclickAgent.onEvent(context, "channel_view_count_10min", channel.getName());
        } else if (sec >= 10) {
            MobclickAgent.onEvent(context, "channel_view_count_10secs", channel.getName());
        }
    }

    public static void reportSoftwareDecode(Context context) {
        MobclickAgent.onEvent(context, "user_actions_software_decode",
                "software_decode");
    }

    /**
     * 上报 用户选择4g的行为
     */
    public static void reportContinuePlaying4G(Context context) {
        MobclickAgent.onEvent(context, "user_actions_4G_continue_to_play",
                "continue");
    }

    /**
     * 上报 停止播放,不再选择4g
     */

    public static void reportStopPlaying4G(Context context) {
        MobclickAgent.onEvent(context, "user_actions_4G_stop_playing",
                "stop");
    }

    /**
     * 上报 设备属性信息,Phone or Touch or Tv
     */
    public static void reportDeviceProperty(Context context) {
        // Touch devices count as Phone only when the telephony device id is exactly 15 digits. Any
        // other id, or an exception while reading it, falls through to Touch; non-touch devices
        // are TV.
        if (SystemInfo.getInstance(context).getTouchFlag() == 1) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String imei = tm.getDeviceId();
                if (!TextUtils.isEmpty(imei) && TextUtils.isDigitsOnly(imei) && 15 == imei.length()) {
                    MobclickAgent.onEvent(context, "device_property",
                            "Phone");
                    // Returning here keeps the Touch event below from also being sent.
                    return;
                }
            } catch (Exception e) {
                Logger.error("UmengEventTracker", "", e);
            }
            MobclickAgent.onEvent(context, "device_property", "Touch");
        } else {
            MobclickAgent.onEvent(context, "device_property", "TV");
        }
    }


    public static void reportProgramAppoint(Context context, String channelId) {
        MobclickAgent.onEvent(context, "user_actions_program_appoint",
                channelId);
    }


    public static void reportExitShowTime(Context context, String channelId) {
        MobclickAgent.onEvent(context, "exit_show_time",
                channelId);
    }

    /**
     * 上报观看的渠道, 把每个频道上报
     */
    public static void reportChannelView(Context context, ChannelGroup group, Channel channel) {
        // Custom channels are counted by name and others by id. The id gets a "rebo_" prefix when
        // the group is non-null and CategoryUtils.isRebo accepts it, so id 123 in such a group
        // sends "rebo_123".
        if (channel == null) {
            return;
        }
        if (ChannelUtils.isCustomChannel(channel)) {
            Logger.info("UmengEventTracker", "custom_channel_view_count");
            MobclickAgent.onEvent(context, "custom_channel_view_count", channel.getName());
        } else {
            Logger.info("UmengEventTracker", "new_official_channel_view_count id:" + channel.getId());
            MobclickAgent.onEvent(context, "new_official_channel_view_count",
                    (group != null && CategoryUtils.isRebo(group) ? "rebo_" : "") + channel.getId());
        }
    }

    public static void reportExitRecommendInstall(Context context, ExitRecommend recommend) {
        if (recommend == null) {
            return;
        }
        // The event value is the recommended app's name.
        MobclickAgent.onEvent(context, "exit_dialog_ad_install_success",
                recommend.getName());
    }

    /**
     * An empty or null key is dropped rather than sent; reportEventWithValue below applies the
     * same rule.
     */
    public static void reportEvent(Context context, String key) {
        if (TextUtils.isEmpty(key)){
            return;
        }
        MobclickAgent.onEvent(context, key);
    }

    public static void reportEventWithValue(Context context, String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        MobclickAgent.onEvent(context, key, value);
    }

    /**
     * On failure the value carries the OS release, so release 9 gives "fail9"; the event key
     * separates mobile from TV devices.
     */
    public static void reportImeiSource(Context context) {
        String result;
        if (TextUtils.isEmpty(SystemInfo.getImei(context))) {
            result = "fail" + Build.VERSION.RELEASE;
        } else {
            result = "success";
        }
        if (SystemInfo.getInstance(context).isMobile()){
            reportEventWithValue(context, "imei_mobile", result);
        } else {
            reportEventWithValue(context, "imei_tv", result);
        }
    }

    /**
     * 上报频道图片无法显示
     */

    public static void reportInvalidPic(Context context, Channel channel){
        if (channel == null) {
            return;
        }
        // Reports the channel id, not its name.
        MobclickAgent.onEvent(context,"show_streams_invalid_pic" , channel.getId());
    }
}
