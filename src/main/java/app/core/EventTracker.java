/*
 * Builds analytics events for the TV app and hands each one to TeaTracker.track, either as a bare
 * event name or with a JSONObject of string, number or boolean fields. Most public static methods
 * follow the same path: a PatchProxy guard that lets a patch registered in changeQuickRedirect
 * take over the call, then a fresh JSONObject filled from the arguments or from singletons such as
 * LoginManager, VipAccess and LiveChannelManager, then a track call. Two values are shared across
 * calls: bootType, which setBootType writes and trackBootIn reads, so the setter has to run first
 * for boot_in to carry a type, and okhttpCacheReported, which stops okhttpcache from being sent
 * again while it stays true. The three carousel methods all build their payload through
 * sendChannelEvent. trackAppLaunch alone works on a new thread and reports through
 * TeaTracker.launchTrack instead of track.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.ralredor.tvcore.ad.model.FlowMaterial;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.ralredor.tvcore.tea.TeaTracker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计跟踪
 */
public class EventTracker {
    /**
     * Patch hook read by every PatchProxy.proxy guard in this class. When a patch is installed
     * here and reports isSupported for a call, the method returns before running its own body.
     * While it stays null the guards fall through and the code below runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Value that trackBootIn sends under "type". It is empty until setBootType runs. It is a plain
     * static field with no volatile or locking, so a write on one thread has no ordering guarantee
     * for a read on another.
     */
    public static String bootType = "";
    /**
     * Set to true by the first trackOkhttpCache call that gets past its patch guard, after which
     * that method returns early. It is public and non-final, so other code can read it or reset
     * it.
     */
    public static boolean okhttpCacheReported;


    /**
     * Records the outcome of a child-lock unlock. Only the key name carries the result: either
     * unlock_success or unlock_fail is added, with an empty string value and never both. Consumers
     * therefore have to test which key is present rather than read a value.
     */
    public static void trackLockChildRes(boolean success) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, for the proxy's argument
        // array, while the declared parameter type stays Boolean.TYPE. The other boolean-taking
        // methods below box the same way.
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 8142, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            if (success) {
                obj.put("unlock_success", "");
            } else {
                obj.put("unlock_fail", "");
            }
        } catch (JSONException ignored) {
        }
        // Runs even if a put above threw, in which case the event goes out with whatever keys were
        // added before the failure. Exceptions from track itself are not caught in this style and
        // reach the caller.
        TeaTracker.track("lock_child_res", obj);
    }


    /**
     * apkName goes under "apkName" and playFormat under "from". A null argument leaves its key
     * out, because org.json's put removes the mapping when given a null value.
     */
    public static void trackApkInstall(String apkName, String playFormat) {
        if (PatchProxy.proxy(new Object[]{apkName, playFormat}, null, changeQuickRedirect, true, 8127, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("apkName", apkName);
            obj.put("from", playFormat);
        } catch (JSONException ignored) {
        }
        TeaTracker.track("apk_install", obj);
    }


    /**
     * Same two keys as trackApkInstall, sent under apk_launch instead, so install and launch
     * payloads line up field for field.
     */
    public static void trackApkLaunch(String apkName, String playFormat) {
        if (PatchProxy.proxy(new Object[]{apkName, playFormat}, null, changeQuickRedirect, true, 8126, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("apkName", apkName);
            obj.put("from", playFormat);
        } catch (JSONException ignored) {
        }
        TeaTracker.track("apk_launch", obj);
    }

    /**
     * payAdName goes under pay_ad_name and prePlay under ad_type; the key names do not follow the
     * parameter names.
     */
    public static void trackClickPayAd(String payAdName, String prePlay) {
        if (PatchProxy.proxy(new Object[]{payAdName, prePlay}, null, changeQuickRedirect, true, 8157, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("pay_ad_name", payAdName);
            obj.put("ad_type", prePlay);
        } catch (JSONException ignored) {
        }
        TeaTracker.track("click_pay_ad", obj);
    }

    /**
     * Uses the same pay_ad_name key as trackClickPayAd; the package name goes under pkg_name.
     */
    public static void trackInstalledPayAd(String name, String packageName) {
        if (PatchProxy.proxy(new Object[]{name, packageName}, null, changeQuickRedirect, true, 8158, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("pay_ad_name", name);
            obj.put("pkg_name", packageName);
        } catch (JSONException ignored) {
        }
        TeaTracker.track("installed_pay_ad", obj);
    }

    /**
     * The only writer of bootType in this class, and it has no patch guard. Call it before
     * trackBootIn, otherwise boot_in reports the empty default. A null argument is stored as is,
     * and trackBootIn then leaves the type key out.
     */
    public static void setBootType(String bootType) {
        EventTracker.bootType = bootType;
    }

    /**
     * "$inactive" is sent as the string "true", not a JSON boolean. boot_broadcast carries
     * ConfigManager's auto-start setting as a boolean read at call time.
     */
    public static void trackBootReceive(String action) {
        if (PatchProxy.proxy(new Object[]{action}, null, changeQuickRedirect, true, 8152, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("action", action);
            obj.put("$inactive", "true");
            obj.put("boot_broadcast", ConfigManager.getInstance().isAutoStart());
        } catch (JSONException ignored) {
        }
        TeaTracker.track("boot_receive", obj);
    }

    /**
     * Where the start channel came from (appoint, favorite, server, quit_record), under "source".
     */
    public static void trackChannelSource(String source) {
        // Has no PatchProxy guard, so this method always runs its own body and a patch cannot
        // replace it.
        JSONObject obj = new JSONObject();
        try {
            obj.put("source", source);
        } catch (JSONException ignored) {
        }
        TeaTracker.track("channel_source", obj);
    }

    /**
     * The reason goes under "from", the same key several other events here use for an origin
     * label.
     */
    public static void trackBootSuccess(String reason) {
        if (PatchProxy.proxy(new Object[]{reason}, null, changeQuickRedirect, true, 8153, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("from", reason);
        } catch (JSONException ignored) {
        }
        TeaTracker.track("boot_success", obj);
    }

    /**
     * chainName is reported under playName.
     */
    public static void trackCctvUp(String chainName) {
        if (PatchProxy.proxy(new Object[]{chainName}, null, changeQuickRedirect, true, 8166, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("playName", chainName);
        } catch (JSONException ignored) {
        }
        TeaTracker.track("cctv_up", obj);
    }




    /**
     * The flow name goes under flow_name.
     */
    public static void trackFlowPicShow(String name) {
        if (PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 8122, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("flow_name", name);
        } catch (JSONException ignored) {
        }
        TeaTracker.track("flow_pic_show", obj);
    }

    /**
     * One of three function-tip events, with trackFunctionTipClick and trackFunctionTipShow. All
     * three carry the same single "jump" field, so a tip's show, click and jump events share that
     * value.
     */
    public static void trackFunctionTipJump(String jump) {
        if (PatchProxy.proxy(new Object[]{jump}, null, changeQuickRedirect, true, 8121, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("jump", jump);
        } catch (JSONException ignored) {
        }
        TeaTracker.track("function_tip_jump", obj);
    }


    /**
     * Same payload as the jump and show variants; only the event key differs.
     */
    public static void trackFunctionTipClick(String jump) {
        if (PatchProxy.proxy(new Object[]{jump}, null, changeQuickRedirect, true, 8120, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("jump", jump);
        } catch (JSONException ignored) {
        }
        TeaTracker.track("function_tip_click", obj);
    }

    /**
     * The show step of the function-tip trio; jump carries the tip's target.
     */
    public static void trackFunctionTipShow(String jump) {
        if (PatchProxy.proxy(new Object[]{jump}, null, changeQuickRedirect, true, 8119, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("jump", jump);
        } catch (JSONException ignored) {
        }
        TeaTracker.track("function_tip_show", obj);
    }

    /**
     * Events without properties use the one-argument TeaTracker.track overload, so no JSONObject
     * is built at all.
     */
    public static void trackShowChannelManager() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8136, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TeaTracker.track("show_channel_manager");
    }

    /**
     * label goes under "from".
     */
    public static void trackShowChannelMenu(String label) {
        if (PatchProxy.proxy(new Object[]{label}, null, changeQuickRedirect, true, 8151, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("from", label);
        } catch (JSONException ignored) {
        }
        TeaTracker.track("show_channel_menu", obj);
    }

    public static void trackShowSimpleModel() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8129, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TeaTracker.track("show_simple_model");
    }

    public static void trackSplashTimeout() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8150, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TeaTracker.track("splash_timeout");
    }

    public static void trackWatchGoodGroup() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8145, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TeaTracker.track("watch_good_group");
    }

    public static void trackWatchGoodPlay() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8144, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TeaTracker.track("watch_good_play");
    }

    /**
     * Mirrors trackLockChildRes. Either enter_success_num or enter_fail_num is added with an empty
     * value, so the key alone says which outcome happened. The attempt itself is sent separately
     * by trackLockChildEnter as enter_num.
     */
    public static void trackLockChildEnterResult(boolean success) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 8141, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            if (success) {
                obj.put("enter_success_num", "");
            } else {
                obj.put("enter_fail_num", "");
            }
        } catch (JSONException ignored) {
        }
        TeaTracker.track("lock_child_enter_res", obj);
    }

    /**
     * Sends cha_name, program, type and time. times is stored as a JSON number, unlike
     * lock_child_set, which turns its number into a string. trackAheadPlay sends the identical
     * shape under ahead_play.
     */
    public static void trackBackPlay(String chaname, String program, String type, int times) {
        if (PatchProxy.proxy(new Object[]{chaname, program, type, new Integer(times)}, null, changeQuickRedirect, true, 8155, new Class[]{String.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("cha_name", chaname);
            obj.put("program", program);
            obj.put("type", type);
            obj.put("time", times);
        } catch (JSONException ignored) {
        }
        TeaTracker.track("back_play", obj);
    }

    public static void trackBootIn(ChannelGroupOuterClass.Channel channel) {
        if (PatchProxy.proxy(new Object[]{channel}, null, changeQuickRedirect, true, 8115, new Class[]{ChannelGroupOuterClass.Channel.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null channel sends nothing at all. trackPlaySimpleModel takes the other approach: it
        // still sends its event, with an empty name.
        if (channel == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("channel_name", channel.getName());
            jsonObject.put("channel_id", channel.getId());
            // Reads the shared bootType, so setBootType has to have run beforehand. Otherwise the
            // empty default is sent, or the key is omitted if bootType was set to null.
            jsonObject.put("type", bootType);
        } catch (JSONException ignored) {
        }
        TeaTracker.track("boot_in", jsonObject);
    }

    public static void trackDisclaimer(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8116, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returns before PermanentDataStore.getInstance is asked for the uuid, since that call
        // needs a context.
        if (context == null) {
            return;
        }
        // Catches Throwable around both the puts and the track call. A failure in the singletons,
        // the AppInfo getters or TeaTracker is swallowed and the event is simply lost. The
        // JSONException-only methods instead let such failures reach the caller.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uuid", PermanentDataStore.getInstance(context).getUuid());
            // isLoggedInAccount returns a String (trackAppLaunch assigns it to one), and that
            // string is sent as uid.
            jsonObject.put("uid", LoginManager.getInstance().isLoggedInAccount());
            jsonObject.put("market", AppInfo.getChannel());
            jsonObject.put("version", AppInfo.getVersionName());
            TeaTracker.track("disclaimer", jsonObject);
        } catch (Throwable ignored) {
        }
    }

    public static void trackShowNewMealFocusCarousel() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8178, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TeaTracker.track("show_new_meal_focus_carousel");
    }

    public static void trackMealCarouselPic(String title) {
        if (PatchProxy.proxy(new Object[]{title}, null, changeQuickRedirect, true, 8179, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            // A null title becomes an empty string so picTitle is always present. A null value
            // would make put drop the key.
            obj.put("picTitle", title == null ? "" : title);
        } catch (JSONException ignored) {
        }
        TeaTracker.track("meal_carousel_pic", obj);
    }

    public static void trackUseGoodLook(String title) {
        if (PatchProxy.proxy(new Object[]{title}, null, changeQuickRedirect, true, 8164, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            // The key is spelled switchCategroy exactly as written; changing the spelling changes
            // the field name in the event.
            obj.put("switchCategroy", title);
        } catch (JSONException ignored) {
        }
        TeaTracker.track("use_good_look", obj);
    }

    public static void trackShowNewMealNative() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8173, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TeaTracker.track("show_new_meal_native");
    }

    public static void trackShowNewMealMoreClick() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8177, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TeaTracker.track("show_new_meal_more_click");
    }

    public static void trackShowNewMealWeb() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8174, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TeaTracker.track("show_new_meal_web");
    }

    public static void trackRightKeyAdShow() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8139, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TeaTracker.track("right_key_ad_show");
    }

    /**
     * Synchronized on the class, so two threads cannot both pass the flag check and both send. The
     * flag is set before the JSON is built, so a failed build does not lead to a second attempt.
     */
    public static synchronized void trackOkhttpCache() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8135, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (okhttpCacheReported) {
            return;
        }
        okhttpCacheReported = true;
        JSONObject obj = new JSONObject();
        try {
            // b, m and a carry Build.BRAND, Build.MODEL and the SDK level as an int; for example,
            // a device on API 28 sends a=28.
            obj.put("b", Build.BRAND);
            obj.put("m", Build.MODEL);
            obj.put("a", Build.VERSION.SDK_INT);
        } catch (JSONException ignored) {
        }
        TeaTracker.track("okhttpcache", obj);
    }

    public static void trackSelectSimpleModel() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8130, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TeaTracker.track("select_simple_model");
    }

    public static void trackShowPayAd() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8156, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TeaTracker.track("show_pay_ad");
    }


    /**
     * content and tag go under their own names. The track call sits inside the Throwable catch, so
     * a failure anywhere drops the event silently.
     */
    public static void trackVipMenuShow(String content, String tag) {
        if (PatchProxy.proxy(new Object[]{content, tag}, null, changeQuickRedirect, true, 8195, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put("content", content);
            obj.put("tag", tag);
            TeaTracker.track("vip_menu_show", obj);
        } catch (Throwable ignored) {
        }
    }

    /**
     * enter_num with an empty value marks an attempt to enter the child lock. The result is
     * reported separately by trackLockChildEnterResult.
     */
    public static void trackLockChildEnter() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8140, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("enter_num", "");
        } catch (JSONException ignored) {
        }
        // Sent with only the presence key; it carries no count or time.
        TeaTracker.track("lock_child_enter", obj);
    }


    public static void trackCloseSimpleModel() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8133, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TeaTracker.track("close_simple_model");
    }

    public static void trackEnterGoodLookGroup() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8163, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TeaTracker.track("enter_good_look_group");
    }

    public static void trackEnterGoodPlay() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8167, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TeaTracker.track("enter_good_play");
    }

    /**
     * Parameters and keys do not match by name: decorateName fills label and givePeople fills
     * type, while name and blessing keep their own names.
     */
    public static void trackSongPopup(String name, String decorateName, String blessing, String givePeople) {
        if (PatchProxy.proxy(new Object[]{name, decorateName, blessing, givePeople}, null, changeQuickRedirect, true, 8190, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put("name", name);
            obj.put("label", decorateName);
            obj.put("blessing", blessing);
            obj.put("type", givePeople);
            TeaTracker.track("song_popup", obj);
        } catch (Throwable ignored) {
        }
    }

    /**
     * The ad content goes under adcontent, in lower case.
     */
    public static void trackRightKeyAdSwitch(String adContent) {
        if (PatchProxy.proxy(new Object[]{adContent}, null, changeQuickRedirect, true, 8194, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put("adcontent", adContent);
            TeaTracker.track("right_key_ad_switch", obj);
        } catch (Throwable ignored) {
        }
    }

    /**
     * The chosen song name goes under name.
     */
    public static void trackSongChoice(String name) {
        if (PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 8188, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put("name", name);
            TeaTracker.track("song_choice", obj);
        } catch (Throwable ignored) {
        }
    }


    /**
     * The picture URL goes under picUrl.
     */
    public static void trackStartUpPic(String url) {
        if (PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 8213, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put("picUrl", url);
            TeaTracker.track("start_up_pic", obj);
        } catch (Throwable ignored) {
        }
    }

    public static void trackShowNewMealFocusMore() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8176, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TeaTracker.track("show_new_meal_focus_more");
    }

    /**
     * Returns at once and starts a new Thread on every call. That thread reads identity, device,
     * auto-start and cached city values, decides the launch source, and passes everything to
     * TeaTracker.launchTrack rather than the ordinary track call.
     */
    public static void trackAppLaunch(final Intent intent, final Context context) {
        if (PatchProxy.proxy(new Object[]{intent, context}, null, changeQuickRedirect, true, 8117, new Class[]{Intent.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The Runnable has its own patch guard, invoked on the instance rather than
                // statically. A patch can therefore replace only the background work while leaving
                // the thread start in place.
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8216, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Everything below runs on the new thread, so the singletons and SharedPreferences
                // are read there and not on the caller's thread. intent and context are captured
                // by the anonymous class, which is why they are declared final.
                String launch = ApiConfig.getInstance().getTeaTrackUrl();
                String uuid = PermanentDataStore.getInstance(context).getUuid();
                String uid = LoginManager.getInstance().isLoggedInAccount();
                int deviceFlag = SystemInfo.getInstance(context).getTouchFlag();
                boolean startFlag = ConfigManager.getInstance().isAutoStart();
                // Mode 0 is Context.MODE_PRIVATE. City code and name come from the geo and desc
                // entries and fall back to empty strings when those entries are absent.
                SharedPreferences preferences = context.getSharedPreferences("spider_prefs", 0);
                String cityCode = preferences.getString("geo", "");
                String cityName = preferences.getString("desc", "");
                // The default label is kept unless AppointFlags.getProgramFlag() is true. In that
                // case a non-empty "from" extra on the intent wins, and a null intent or a missing
                // or empty extra gives the unknown-third-party label. Example: flag true with
                // from="voice" sends "voice"; flag false sends the default even when the intent
                // has a from extra.
                String from = "正常开机进入";
                if (AppointFlags.getProgramFlag()) {
                    Intent sourceIntent = intent;
                    if (!(sourceIntent == null || TextUtils.isEmpty(sourceIntent.getStringExtra("from")))) {
                        from = intent.getStringExtra("from");
                    } else {
                        from = "未知三方调起";
                    }
                }

                // launchTrack receives the context too, along with the URL from
                // ApiConfig.getTeaTrackUrl and the values gathered above, in this fixed argument
                // order.
                TeaTracker.launchTrack(context, launch, from, uuid, uid, deviceFlag, startFlag, cityCode, cityName);
            }
        }).start();
    }

    public static void trackManageFamily(boolean hasQr) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasQr ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 8182, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject obj = new JSONObject();
            // The QR flag becomes one of two fixed Chinese labels rather than a boolean.
            // trackEnterFamily and trackAskCreateFamilyTv use the same key and labels.
            obj.put("twoDimensionalCodeAppear", hasQr ? "出二维码" : "未出现二维码");
            TeaTracker.track("manage_family", obj);
        } catch (Throwable ignored) {
        }
    }

    public static void trackPlaySimpleModel(ChannelGroupOuterClass.Channel channel) {
        if (PatchProxy.proxy(new Object[]{channel}, null, changeQuickRedirect, true, 8132, new Class[]{ChannelGroupOuterClass.Channel.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            // A null channel still sends play_simple_model, with an empty chaName.
            obj.put("chaName", channel == null ? "" : channel.getName());
        } catch (JSONException ignored) {
        }
        TeaTracker.track("play_simple_model", obj);
    }


    /**
     * status goes under tab.
     */
    public static void trackSwitchMenTab(String status) {
        if (PatchProxy.proxy(new Object[]{status}, null, changeQuickRedirect, true, 8199, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put("tab", status);
            TeaTracker.track("switch_men_tab", obj);
        } catch (Throwable ignored) {
        }
    }

    public static void trackStartAttributeConsumption(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8118, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Starts as true; only the login check below can turn it off.
        boolean canTrack = true;
        // Skipped only for a logged-in user whose login flag is not set
        if ((!LoginManager.getInstance().isLoggedIn() || !LoginManager.getInstance().isLoginFlagSet()) && LoginManager.getInstance().isLoggedIn()) {
            canTrack = false;
        }
        // All three conditions must hold together: CashInfoLoader still reports loading, canTrack
        // is true, and CoinManager has fetched coins. If any of them fails, nothing is sent and
        // there is no retry here.
        if (CashInfoLoader.getInstance().isLoading() && canTrack && CoinManager.getInstance().isCoinFetched()) {
            JSONObject obj = new JSONObject();
            try {
                // Yes/no fields use the fixed strings 是 and 否 rather than JSON booleans;
                // trackEnterTvPhoto uses the same pair.
                obj.put("logon_status", LoginManager.getInstance().isLoggedIn() ? "是" : "否");
                obj.put("free_ad_user", VipAccess.isPaid(context) ? "是" : "否");
                obj.put("free_ad_time", VipAccess.getExpireTime(context));
                obj.put("free_shopping_time", VipAccess.getVipDays(context));
                obj.put("exclusive_time", LoginManager.getInstance().getLoginTime());
                // When getCashInfo returns null, -1 is sent, so cash_extent is always numeric.
                // coinhold_extent on the next line does the same for a null coin info. Each getter
                // is called twice, and the amount comes from the second call.
                obj.put("cash_extent", CashInfoLoader.getInstance().getCashInfo() == null ? -1 : CashInfoLoader.getInstance().getCashInfo().getAmount());
                obj.put("coinhold_extent", CoinManager.getInstance().getCoinInfo() == null ? -1 : CoinManager.getInstance().getCoinInfo().getCoin());
            } catch (JSONException ignored) {
            }
            TeaTracker.track("startattribute_consumption", obj);
        }
    }

    /**
     * The message title goes under title; trackMessageClick sends the same field when the message
     * is clicked.
     */
    public static void trackMessageReceiving(String title) {
        if (PatchProxy.proxy(new Object[]{title}, null, changeQuickRedirect, true, 8205, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put("title", title);
            TeaTracker.track("message_receiving", obj);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Sends an empty JSONObject rather than using the no-payload track overload; both forms appear
     * in this class.
     */
    public static void trackVipShow() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8189, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            TeaTracker.track("vip_show", new JSONObject());
        } catch (Throwable ignored) {
        }
    }

    /**
     * Delegates to sendChannelEvent with the arguments in the same order. This guard is separate
     * from the one inside sendChannelEvent, so either level can be patched on its own.
     */
    public static void trackCarouselRecommendPlay(FlowMaterial material, ChannelGroupOuterClass.Channel channel, ChannelGroupOuterClass.ChannelGroup group) {
        if (PatchProxy.proxy(new Object[]{material, channel, group}, null, changeQuickRedirect, true, 8147, new Class[]{FlowMaterial.class, ChannelGroupOuterClass.Channel.class, ChannelGroupOuterClass.ChannelGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        sendChannelEvent("carousel_recommend_play", material, channel, group);
    }

    /**
     * start is always the literal "success".
     */
    public static void trackVipStartup() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8197, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put("start", "success");
            TeaTracker.track("vip_startup", obj);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Identical keys to trackBackPlay, sent under ahead_play; times stays a JSON number.
     */
    public static void trackAheadPlay(String chaname, String program, String type, int times) {
        if (PatchProxy.proxy(new Object[]{chaname, program, type, new Integer(times)}, null, changeQuickRedirect, true, 8154, new Class[]{String.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("cha_name", chaname);
            obj.put("program", program);
            obj.put("type", type);
            obj.put("time", times);
        } catch (JSONException ignored) {
        }
        TeaTracker.track("ahead_play", obj);
    }


    /**
     * All four identifiers arrive as Strings. trackPlayGoodPlay fills the same four keys from
     * Channel objects instead.
     */
    public static void trackSourceFailure(String chaName, String chaId, String groupName, String groupId) {
        if (PatchProxy.proxy(new Object[]{chaName, chaId, groupName, groupId}, null, changeQuickRedirect, true, 8207, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put("channelName", chaName);
            obj.put("channelId", chaId);
            obj.put("channelGroupName", groupName);
            obj.put("channelGroupId", groupId);
            TeaTracker.track("source_failure", obj);
        } catch (Throwable ignored) {
        }
    }

    /**
     * state goes under status and name under type.
     */
    public static void trackSongChoiceBtn(String state, String name) {
        if (PatchProxy.proxy(new Object[]{state, name}, null, changeQuickRedirect, true, 8191, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put("status", state);
            obj.put("type", name);
            TeaTracker.track("song_choice_btn", obj);
        } catch (Throwable ignored) {
        }
    }

    /**
     * status fills from and source fills videoTitle; the parameter names do not match the keys
     * they fill.
     */
    public static void trackStartPlayGalleryVideo(String status, String source) {
        if (PatchProxy.proxy(new Object[]{status, source}, null, changeQuickRedirect, true, 8200, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put("from", status);
            obj.put("videoTitle", source);
            TeaTracker.track("start_play_gallery_video", obj);
        } catch (Throwable ignored) {
        }
    }

    /**
     * source goes under location.
     */
    public static void trackLoginShow(String source) {
        if (PatchProxy.proxy(new Object[]{source}, null, changeQuickRedirect, true, 8198, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put("location", source);
            TeaTracker.track("login_show", obj);
        } catch (Throwable ignored) {
        }
    }

    /**
     * oldDeviceId and newDeviceId are stored as old_device_id and new_device_id.
     */
    public static void trackDeviceInfoResult(String oldDeviceId, String newDeviceId, String status) {
        // status is sent as given next to the two ids. A failed put does not stop the event from
        // going out.
        if (PatchProxy.proxy(new Object[]{oldDeviceId, newDeviceId, status}, null, changeQuickRedirect, true, 8159, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("old_device_id", oldDeviceId);
            obj.put("new_device_id", newDeviceId);
            obj.put("status", status);
        } catch (JSONException ignored) {
        }
        TeaTracker.track("device_info_result", obj);
    }

    /**
     * The brand key carries the device info string from CrashGuard, not Build.BRAND.
     */
    public static void trackWhitelist() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8212, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put("brand", CrashGuard.getInstance().getDeviceInfo());
            TeaTracker.track("whitelist", obj);
        } catch (Throwable ignored) {
        }
    }

    public static void trackMessageClick(String title) {
        if (PatchProxy.proxy(new Object[]{title}, null, changeQuickRedirect, true, 8206, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put("title", title);
            TeaTracker.track("message_click", obj);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Keys are shifted relative to the parameter names: status fills type, type fills name, and
     * play fills showTime. trackLightInteractiveResultWithAnswer sends the same event name with
     * chooseAnswer added.
     */
    public static void trackLightInteractiveResult(String status, String type, String play, String options) {
        if (PatchProxy.proxy(new Object[]{status, type, play, options}, null, changeQuickRedirect, true, 8215, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put("type", status);
            obj.put("name", type);
            obj.put("showTime", play);
            obj.put("options", options);
            TeaTracker.track("light_interactive_result", obj);
        } catch (Throwable ignored) {
        }
    }

    /**
     * timeDuration is sent as a JSON long, and the success flag as a boolean under init.
     * trackCheckAppUpdate builds the identical shape under checkAppUpdate.
     */
    public static void trackUpdateData(long timeDuration, boolean isSuccess) {
        if (PatchProxy.proxy(new Object[]{new Long(timeDuration), new Byte(isSuccess ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 8161, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("timeDuration", timeDuration);
            obj.put("init", isSuccess);
        } catch (JSONException ignored) {
        }
        TeaTracker.track("updateData", obj);
    }


    /**
     * Sends one user_define_cha event for each non-null channel, reusing one JSONObject. uuid and
     * uid are set on it once, and chaUrl and chaName are overwritten on each pass. A null list
     * throws NullPointerException from the loop; an empty list sends nothing.
     */
    public static void trackUserDefineChannels(Context context, List<ChannelItem> channels) {
        if (PatchProxy.proxy(new Object[]{context, channels}, null, changeQuickRedirect, true, 8128, new Class[]{Context.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("uuid", PermanentDataStore.getInstance(context).getUuid());
            obj.put("uid", LoginManager.getInstance().isLoggedInAccount());
        } catch (JSONException ignored) {
        }
        for (ChannelItem channel : channels) {
            if (channel == null) {
                continue;
            }
            // A JSONException on one channel skips only that channel's event, and the loop goes on
            // to the next.
            try {
                obj.put("chaUrl", channel.getUrl());
                obj.put("chaName", channel.getName());
                TeaTracker.track("user_define_cha", obj);
            } catch (JSONException ignored) {
            }
        }
    }

    public static void trackEnterFamily(boolean hasQr) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasQr ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 8183, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put("twoDimensionalCodeAppear", hasQr ? "出二维码" : "未出现二维码");
            TeaTracker.track("enter_family", obj);
        } catch (Throwable ignored) {
        }
    }

    public static void trackSongShow() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8187, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            TeaTracker.track("song_show", new JSONObject());
        } catch (Throwable ignored) {
        }
    }

    /**
     * The parameter is a boxed Boolean, so the proxy is given Boolean.class rather than
     * Boolean.TYPE. A null show makes put drop the open key.
     */
    public static void trackSwitchSimpleModel(Boolean show) {
        if (PatchProxy.proxy(new Object[]{show}, null, changeQuickRedirect, true, 8131, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("open", show);
        } catch (JSONException ignored) {
        }
        TeaTracker.track("switch_simple_model", obj);
    }

    /** A discovery (album) playlist stops playing. */
    public static void trackGroupEnd(String from, String groupName, String playIsCom, String endWay) {
        // No patch guard; the Throwable catch also covers the track call.
        try {
            JSONObject obj = new JSONObject();
            obj.put("from", from);
            obj.put("groupName", groupName);
            obj.put("playIsCom", playIsCom);
            obj.put("endWay", endWay);
            TeaTracker.track("end_play_group", obj);
        } catch (Throwable ignored) {
        }
    }

    /** A discovery (album) playlist starts playing. */
    public static void trackGroupStart(String from, String groupName) {
        // Shares the from and groupName keys with trackGroupEnd, so start and end events for a
        // group carry the same labels.
        try {
            JSONObject obj = new JSONObject();
            obj.put("from", from);
            obj.put("groupName", groupName);
            TeaTracker.track("start_play_group", obj);
        } catch (Throwable ignored) {
        }
    }

    /**
     * videoUrl fills videoTitle, percent fills playIsCom, and videoUrl1 fills endWay. The event
     * key is end_paly_promo_video as spelled here, while trackEndGalleryVideo sends the same
     * fields under end_play_gallery_video.
     */
    public static void trackEndPromoVideo(String from, String videoUrl, String percent, String videoUrl1) {
        if (PatchProxy.proxy(new Object[]{from, videoUrl, percent, videoUrl1}, null, changeQuickRedirect, true, 8202, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put("from", from);
            obj.put("playIsCom", percent);
            obj.put("videoTitle", videoUrl);
            obj.put("endWay", videoUrl1);
            TeaTracker.track("end_paly_promo_video", obj);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Sends e.getCause(), not e itself. A null e sends the string "unknown". An e with no cause
     * yields null, so put drops the throwable key and the event goes out empty.
     */
    public static void trackOkhttpError(Throwable e) {
        if (PatchProxy.proxy(new Object[]{e}, null, changeQuickRedirect, true, 8134, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("throwable", e == null ? "unknown" : e.getCause());
        } catch (JSONException ignored) {
        }
        TeaTracker.track("okhttperror", obj);
    }

    /**
     * flag true reports 删除 (delete) and false reports 恢复 (restore). Example: a null channel with
     * flag false gives type 分类, cha_name and cha_id "no", and operate 恢复. A non-null channel gives
     * type 频道 with its name and id. group_name is empty for a null group.
     */
    public static void trackDelRecoveryGroupChannel(ChannelGroupOuterClass.ChannelGroup group, ChannelGroupOuterClass.Channel channel, boolean flag) {
        if (PatchProxy.proxy(new Object[]{group, channel, new Byte(flag ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 8137, new Class[]{ChannelGroupOuterClass.ChannelGroup.class, ChannelGroupOuterClass.Channel.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject obj = new JSONObject();
        String type = "分类";
        try {
            // type is written here and again further down with the same outcome, because both
            // writes depend only on whether channel is null; the later put replaces this one.
            obj.put("type", channel == null ? "分类" : "频道");
            String chaName = "no";
            String chaId;
            if (channel != null) {
                chaName = channel.getName();
                chaId = channel.getId();
                type = "频道";
            } else {
                chaId = "no";
            }
            obj.put("operate", flag ? "删除" : "恢复");
            obj.put("type", type);
            obj.put("cha_name", chaName);
            obj.put("cha_id", chaId);
            obj.put("group_name", group == null ? "" : group.getName());
        } catch (JSONException ignored) {
        }
        TeaTracker.track("del_recovery_group_channel", obj);
    }


    /**
     * Five strings go under keys spelled differently from the parameters: classfication to
     * channel_classification, classId to channel_classID, channeName to channel_name, channelId to
     * channelID and editProgram to program_name.
     */
    public static void trackMakeAppointment(String classfication, String classId, String channeName, String channelId, String editProgram) {
        if (PatchProxy.proxy(new Object[]{classfication, classId, channeName, channelId, editProgram}, null, changeQuickRedirect, true, 8204, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put("channel_classification", classfication);
            obj.put("channel_classID", classId);
            obj.put("channel_name", channeName);
            obj.put("channelID", channelId);
            obj.put("program_name", editProgram);
            TeaTracker.track("make_an_appointment", obj);
        } catch (Throwable ignored) {
        }
    }

    /**
     * status goes under pos and source under type.
     */
    public static void trackLogin(String status, String source) {
        if (PatchProxy.proxy(new Object[]{status, source}, null, changeQuickRedirect, true, 8208, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put("pos", status);
            obj.put("type", source);
            TeaTracker.track("login", obj);
        } catch (Throwable ignored) {
        }
    }

    /**
     * minutes is turned into a string before sending; for example, 30 becomes "30", so set_time is
     * a JSON string rather than a number.
     */
    public static void trackLockChildSet(int minutes) {
        if (PatchProxy.proxy(new Object[]{new Integer(minutes)}, null, changeQuickRedirect, true, 8143, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("set_time", minutes + "");
        } catch (JSONException ignored) {
        }
        TeaTracker.track("lock_child_set", obj);
    }

    /**
     * typeName goes under type, and the event key is loginout.
     */
    public static void trackLoginOut(String typeName) {
        if (PatchProxy.proxy(new Object[]{typeName}, null, changeQuickRedirect, true, 8209, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put("type", typeName);
            TeaTracker.track("loginout", obj);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Same delegation as trackCarouselRecommendPlay, sent as carousel_recommend.
     */
    public static void trackCarouselRecommend(FlowMaterial material, ChannelGroupOuterClass.Channel channel, ChannelGroupOuterClass.ChannelGroup group) {
        if (PatchProxy.proxy(new Object[]{material, channel, group}, null, changeQuickRedirect, true, 8146, new Class[]{FlowMaterial.class, ChannelGroupOuterClass.Channel.class, ChannelGroupOuterClass.ChannelGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        sendChannelEvent("carousel_recommend", material, channel, group);
    }

    /**
     * Takes the group before the channel, but passes them on in sendChannelEvent's
     * channel-then-group order. Channel and ChannelGroup are distinct types, so passing them in
     * the wrong order would not compile.
     */
    public static void trackCarouselShow(FlowMaterial material, ChannelGroupOuterClass.ChannelGroup group, ChannelGroupOuterClass.Channel channel) {
        if (PatchProxy.proxy(new Object[]{material, group, channel}, null, changeQuickRedirect, true, 8148, new Class[]{FlowMaterial.class, ChannelGroupOuterClass.ChannelGroup.class, ChannelGroupOuterClass.Channel.class}, Void.TYPE).isSupported) {
            return;
        }
        sendChannelEvent("carousel_show", material, channel, group);
    }

    /**
     * Shared builder for the three carousel events. id and name come from the channel, or "no"
     * when it is null. cha_id and cha_name come from the material's extra map under chaId and
     * channelName, each falling back to "no" when the material, its map or the entry is missing or
     * empty. Example: a null channel with extra channelName="" sends all four as "no".
     */
    public static void sendChannelEvent(String key, FlowMaterial material, ChannelGroupOuterClass.Channel channel, ChannelGroupOuterClass.ChannelGroup group) {
        if (PatchProxy.proxy(new Object[]{key, material, channel, group}, null, changeQuickRedirect, true, 8149, new Class[]{String.class, FlowMaterial.class, ChannelGroupOuterClass.Channel.class, ChannelGroupOuterClass.ChannelGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject obj = new JSONObject();
        // Declared outside the branches with the "no" default, so only a non-empty chaId extra
        // replaces it.
        String chaid = "no";
        try {
            String name;
            String id;
            if (channel != null) {
                name = channel.getName();
                id = channel.getId();
            } else {
                name = "no";
                id = "no";
            }
            String chaname;
            if (material != null && material.getExtra() != null) {
                // Each extra entry is cast to CharSequence for the emptiness test and to String
                // for the value, so it is read from the map twice.
                chaname = !TextUtils.isEmpty((CharSequence) material.getExtra().get("channelName")) ? (String) material.getExtra().get("channelName") : "no";
                if (!TextUtils.isEmpty((CharSequence) material.getExtra().get("chaId"))) {
                    chaid = (String) material.getExtra().get("chaId");
                }
            } else {
                chaname = "no";
            }
            obj.put("id", id);
            obj.put("name", name);
            obj.put("cha_id", chaid);
            obj.put("cha_name", chaname);
            // group_pos is computed by LiveChannelManager from the same group and channel, either
            // of which may be null at this point.
            obj.put("group_name", group == null ? "" : group.getName());
            obj.put("group_pos", LiveChannelManager.getInstance().getGroupPosition(group, channel));
        } catch (JSONException ignored) {
        }
        TeaTracker.track(key, obj);
    }

    /**
     * Same keys and types as trackUpdateData; only the event key differs.
     */
    public static void trackCheckAppUpdate(long timeDuration, boolean isSuccess) {
        if (PatchProxy.proxy(new Object[]{new Long(timeDuration), new Byte(isSuccess ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 8162, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("timeDuration", timeDuration);
            obj.put("init", isSuccess);
        } catch (JSONException ignored) {
        }
        TeaTracker.track("checkAppUpdate", obj);
    }

    /**
     * The second argument is a Channel, not a ChannelGroup, yet its name and id fill the
     * channelGroup keys. Each null argument yields empty strings for its two keys.
     */
    public static void trackPlayGoodPlay(ChannelGroupOuterClass.Channel channel, ChannelGroupOuterClass.Channel groupChannel) {
        if (PatchProxy.proxy(new Object[]{channel, groupChannel}, null, changeQuickRedirect, true, 8168, new Class[]{ChannelGroupOuterClass.Channel.class, ChannelGroupOuterClass.Channel.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("channelName", channel == null ? "" : channel.getName());
            obj.put("channelId", channel == null ? "" : channel.getId());
            obj.put("channelGroupName", groupChannel == null ? "" : groupChannel.getName());
            obj.put("channelGroupId", groupChannel == null ? "" : groupChannel.getId());
        } catch (JSONException ignored) {
        }
        TeaTracker.track("play_good_play", obj);
    }

    /**
     * type 1 selects the promo-video label 宣传片, and any other value, such as 0 or 2, selects the
     * TV-album label 电视相册. A null videoName becomes empty; realName goes under from.
     */
    public static void trackEnterTvPhoto(Context context, int type, String videoName, String realName) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(type), videoName, realName}, null, changeQuickRedirect, true, 8169, new Class[]{Context.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("videoType", type == 1 ? "宣传片" : "电视相册");
            obj.put("videoTitle", videoName == null ? "" : videoName);
            obj.put("loginStatus", LoginManager.getInstance().isLoggedIn() ? "是" : "否");
            obj.put("vipStatus", VipAccess.isPaid(context) ? "是" : "否");
            obj.put("from", realName);
        } catch (JSONException ignored) {
        }
        TeaTracker.track("enter_tv_photo", obj);
    }

    /**
     * duration is divided by 1000 with integer division before being sent as playDur; for example,
     * 12500 becomes 12. percent is sent unchanged as playCount.
     */
    public static void trackLeaveTvPhoto(Context context, int type, String videoName, long duration, long percent) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(type), videoName, new Long(duration), new Long(percent)}, null, changeQuickRedirect, true, 8170, new Class[]{Context.class, Integer.TYPE, String.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("videoType", type == 1 ? "宣传片" : "电视相册");
            obj.put("videoTitle", videoName == null ? "" : videoName);
            obj.put("loginStatus", LoginManager.getInstance().isLoggedIn() ? "是" : "否");
            obj.put("vipStatus", VipAccess.isPaid(context) ? "是" : "否");
            obj.put("playDur", duration / 1000);
            obj.put("playCount", percent);
        } catch (JSONException ignored) {
        }
        TeaTracker.track("leave_tv_photo", obj);
    }

    /**
     * state maps to 成功 or 失败. msg goes under error_message and is left out when it is null.
     */
    public static void trackShowNewProductWeb(boolean state, String msg) {
        if (PatchProxy.proxy(new Object[]{new Byte(state ? (byte) 1 : (byte) 0), msg}, null, changeQuickRedirect, true, 8175, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("show_state", state ? "成功" : "失败");
            obj.put("error_message", msg);
        } catch (JSONException ignored) {
        }
        TeaTracker.track("show_new_product_web", obj);
    }

    /**
     * userState comes from a nested choice. Not logged in gives 未开通 whatever open is; logged in
     * with open gives 已开通; logged in without open gives 已加入. pageStayTime and pageTurn go out as
     * numbers.
     */
    public static void trackVisitFamilyAccount(boolean logon, boolean open, long pageStayTime, int pageTurn) {
        if (PatchProxy.proxy(new Object[]{new Byte(logon ? (byte) 1 : (byte) 0), new Byte(open ? (byte) 1 : (byte) 0), new Long(pageStayTime), new Integer(pageTurn)}, null, changeQuickRedirect, true, 8180, new Class[]{Boolean.TYPE, Boolean.TYPE, Long.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put("userState", logon ? open ? "已开通" : "已加入" : "未开通");
            obj.put("pageStayTime", pageStayTime);
            obj.put("pageTurn", pageTurn);
            TeaTracker.track("visit_family_Account", obj);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Same key and QR labels as trackManageFamily, sent under ask_create_family_TV.
     */
    public static void trackAskCreateFamilyTv(boolean hasQr) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasQr ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 8181, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put("twoDimensionalCodeAppear", hasQr ? "出二维码" : "未出现二维码");
            TeaTracker.track("ask_create_family_TV", obj);
        } catch (Throwable ignored) {
        }
    }

    /**
     * name is always the fixed label 进入新人礼.
     */
    public static void trackNewUserGift() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8184, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put("name", "进入新人礼");
            TeaTracker.track("new_user_gift", obj);
        } catch (Throwable ignored) {
        }
    }

    /**
     * getState becomes 是 or 否 under status, and title goes under type.
     */
    public static void trackNewUserGiftEnter(String title, boolean getState) {
        if (PatchProxy.proxy(new Object[]{title, new Byte(getState ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 8185, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put("type", title);
            obj.put("status", getState ? "是" : "否");
            TeaTracker.track("new_user_gift_enter", obj);
        } catch (Throwable ignored) {
        }
    }

    /**
     * status goes under click.
     */
    public static void trackPhotoMenuShow(String status) {
        if (PatchProxy.proxy(new Object[]{status}, null, changeQuickRedirect, true, 8192, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put("click", status);
            TeaTracker.track("photo_menu_show", obj);
        } catch (Throwable ignored) {
        }
    }

    public static void trackVipPay(String status, String source, String name) {
        if (PatchProxy.proxy(new Object[]{status, source, name}, null, changeQuickRedirect, true, 8196, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put("status", status);
            obj.put("source", source);
            TeaTracker.track("vip_pay", obj);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Same field mapping as trackEndPromoVideo: videoUrl to videoTitle, percent to playIsCom,
     * videoUrl1 to endWay.
     */
    public static void trackEndGalleryVideo(String from, String videoUrl, String percent, String videoUrl1) {
        if (PatchProxy.proxy(new Object[]{from, videoUrl, percent, videoUrl1}, null, changeQuickRedirect, true, 8201, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put("from", from);
            obj.put("videoTitle", videoUrl);
            obj.put("playIsCom", percent);
            obj.put("endWay", videoUrl1);
            TeaTracker.track("end_play_gallery_video", obj);
        } catch (Throwable ignored) {
        }
    }

    /**
     * title goes under likePos and num under like; both are sent as strings.
     */
    public static void trackLikeGalleryVideo(String title, String num) {
        if (PatchProxy.proxy(new Object[]{title, num}, null, changeQuickRedirect, true, 8203, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put("likePos", title);
            obj.put("like", num);
            TeaTracker.track("like_gallery_video", obj);
        } catch (Throwable ignored) {
        }
    }



    /**
     * content is read from LiveChannelManager at call time, not passed in. stayTime is divided by
     * 1000 and turned into a string; for example, 4999 becomes "4".
     */
    public static void trackPageView(String pageName, long stayTime) {
        if (PatchProxy.proxy(new Object[]{pageName, new Long(stayTime)}, null, changeQuickRedirect, true, 8210, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put("content", LiveChannelManager.getInstance().getMaterialName());
            obj.put("pageName", pageName);
            obj.put("stayTime", stayTime / 1000L + "");
            TeaTracker.track("page_view", obj);
        } catch (Throwable ignored) {
        }
    }

    /**
     * errorType is sent as a string, so 3 becomes "3". The three string arguments go under
     * playstatus, url and errorMsg.
     */
    public static void trackAlbumPlay(String playsatus, String url, String msg, int errorType) {
        if (PatchProxy.proxy(new Object[]{playsatus, url, msg, new Integer(errorType)}, null, changeQuickRedirect, true, 8211, new Class[]{String.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put("playstatus", playsatus);
            obj.put("url", url);
            obj.put("errortype", errorType + "");
            obj.put("errorMsg", msg);
            TeaTracker.track("album_play", obj);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Sends the same event name as trackLightInteractiveResult, adding chooseAnswer. productionId
     * fills type, while the remaining parameters keep their own key names.
     */
    public static void trackLightInteractiveResultWithAnswer(String productionId, String name, String showTime, String options, String chooseAnswer) {
        if (PatchProxy.proxy(new Object[]{productionId, name, showTime, options, chooseAnswer}, null, changeQuickRedirect, true, 8214, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put("type", productionId);
            obj.put("name", name);
            obj.put("showTime", showTime);
            obj.put("options", options);
            obj.put("chooseAnswer", chooseAnswer);
            TeaTracker.track("light_interactive_result", obj);
        } catch (Throwable ignored) {
        }
    }

    /**
     * No guard and no payload. Without a catch, an exception from track reaches the caller.
     */
    public static void trackSafeModeEnter() {
        TeaTracker.track("safe_mode_enter");
    }

    /**
     * No patch guard; the title goes under title, and any failure is swallowed.
     */
    public static void trackPushTitle(String title) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("title", title);
            TeaTracker.track("push_title", obj);
        } catch (Throwable ignored) {
        }
    }

    /** How the channel play was entered, e.g. "spe_cha" or "start_ad". */
    public static void trackChannelEntry(String type) {
        // No patch guard, so a patch cannot intercept this event.
        try {
            JSONObject obj = new JSONObject();
            obj.put("type", type);
            TeaTracker.track("channel_entry", obj);
        } catch (Throwable ignored) {
        }
    }

    /**
     * No patch guard; the name is sent as given under name.
     */
    public static void trackChannelName(String name) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("name", name);
            TeaTracker.track("channel_name", obj);
        } catch (Throwable ignored) {
        }
    }

    /** The tab chosen in the album dialog ("点赞", "正在播放", "历史记录"). */
    public static void trackAlbumTab(String tab) {
        // No patch guard; the tab label is sent exactly as passed in.
        try {
            JSONObject obj = new JSONObject();
            obj.put("tab", tab);
            TeaTracker.track("album_tab", obj);
        } catch (Throwable ignored) {
        }
    }

    /**
     * The event key simple_model_channel_show is not derived from the method name. No guard and no
     * payload.
     */
    public static void trackChannelItemsShown() {
        TeaTracker.track("simple_model_channel_show");
    }
}
