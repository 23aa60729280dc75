/*
 * Static helpers that turn user-interface, playback, purchase and advertising moments into named
 * analytics events. Almost every method builds a JSONObject of string or numeric properties and
 * hands it to TeaTracker.track, and a few also send the same data to Moneyball or EventReporter.
 * Some methods read live state as they run: the current channel and group from ChannelController,
 * the group lookup in LiveChannelManager, the login state, VIP expiry and the device id. Three
 * static fields carry state between calls: the boot source label, the cached count of VIP days
 * left, and a flag that lets the OkHttp cache report fire once. Failures while building or sending
 * an event are caught and dropped, so a tracking call does not break the caller's flow.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.ralredor.analytics.Moneyball;
import com.ralredor.tvcore.ad.model.AdJump;
import com.ralredor.tvcore.ad.model.FlowMaterial;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.model.ChannelGroupOuterClass.Channel;
import com.ralredor.tvcore.model.ChannelGroupOuterClass.ChannelGroup;
import com.ralredor.tvcore.tea.TeaTracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.ralredor.tvcore.live.LiveChannelManager;
import core.ChannelController;
import app.core.LoginManager;
import app.core.PermanentDataStore;
import app.core.VipAccess;
import app.core.ConfigManager;

/**
 * Holds no instance state, so every method is static and can be called from anywhere with no
 * setup, except that trackBootIn reads whatever setSource stored before it.
 */
public class AnalyticsEvents {
    /**
     * Guard for reportOkHttpCache: it starts false, and the first call sets it to true and sends
     * the event, so later calls return early while it stays true.
     */
    public static boolean okHttpReported = false;

    // vip剩余天数
    public static int vipRemainDays = 0;

    /**
     * Label sent as the boot_in "type" property. It starts as an empty string until setSource
     * replaces it, so setSource must run before trackBootIn for the event to carry a real value.
     */
    public static String source = "";
    /**
     * Sends the device id, the user id, the market and the version name. It returns without
     * tracking when context is null, because the device-id lookup needs a Context.
     */
    public static void trackDisclaimer(Context context) {
        // This guard matters only for the device-id lookup; the other properties come from
        // singletons and static getters that do not need a Context.
        if(context == null) {
            return;
        }
        try {
            JSONObject para = new JSONObject();
            para.put("uuid", PermanentDataStore.getInstance(context).getDeviceId());
            para.put("uid", LoginManager.getInstance().getUserId());
            para.put("market", AppInfo.getMarket());
            para.put("version", AppInfo.getVersionName());
            TeaTracker.track("disclaimer", para);
        } catch (Throwable e) {

        }
    }

    /**
     * Takes the caller's name and status as they are; a null name or status is passed straight to
     * JSONObject.put.
     */
    public static void trackHelp(String name, String status) {
        try {
            JSONObject para = new JSONObject();
            para.put("name", name);
            para.put("status", status);
            TeaTracker.track("help", para);
        } catch (Throwable e) {

        }
    }

    /**
     * Starts from buildChannelParams so the event carries the current channel and its group when
     * they exist, then adds the caller's type.
     */
    public static void trackLoginExclusive(String type) {
        try {
            // buildChannelParams always returns a new object, so adding "type" here never changes
            // the properties of another event.
            JSONObject para = buildChannelParams();
            para.put("type", type);

            TeaTracker.track("login_exclusive", para);
        } catch (Throwable e) {

        }
    }


    /**
     * Same payload shape as trackLoginExclusive: channel context plus a type. Only the event name
     * differs, which keeps logged-in and logged-out cases apart in the reports.
     */
    public static void trackNotLoginExclusive(String type) {
        try {
            JSONObject para = buildChannelParams();
            para.put("type", type);

            TeaTracker.track("notlogin_exclusive", para);
        } catch (Throwable e) {

        }
    }


    /**
     * Only the message title is sent. trackMessageClick below uses the same key, so receipt and
     * click events for one message can be matched by title.
     */
    public static void trackMessageReceiving(String title) {
        try {
            JSONObject para = new JSONObject();
            para.put("title", title);

            TeaTracker.track("message_receiving", para);
        } catch (Throwable e) {

        }
    }

    public static void trackMessageClick(String title) {
        try {
            JSONObject para = new JSONObject();
            para.put("title", title);

            TeaTracker.track("message_click", para);
        } catch (Throwable e) {

        }
    }


    /**
     * Reports a logout together with the caller's type string under the event name loginout.
     */
    public static void trackLogout(String type) {
        try {
            JSONObject para = new JSONObject();
            para.put("type", type);

            TeaTracker.track("loginout", para);
        } catch (Throwable e) {

        }
    }

    /**
     * Sends the caller's name for the logout popup; it carries no channel or user context.
     */
    public static void trackLogoutPopup(String name) {
        try {
            JSONObject para = new JSONObject();
            para.put("name", name);

            TeaTracker.track("logout_popup", para);
        } catch (Throwable e) {

        }
    }


    /**
     * Reports a purchase result reached from a trial. It is sent only while a current channel
     * exists, because the channel name is read from that channel.
     */
    public static void trackPayResultByTry(String triggerType, String  scenery, String priceCode, String price, String type) {
        try {

            // ChannelController.getCurrentChannel is read again just below, so this null check
            // only protects that later read if the current channel does not change in between.
            if(ChannelController.getCurrentChannel() == null) {
                return;
            }


            JSONObject para = new JSONObject();
            para.put("channelName", ChannelController.getCurrentChannel().getName());
            // When no current group exists, a fixed placeholder label is sent in place of a group
            // name, so the key is always present.
            para.put("channelGroup", ChannelController.getCurrentGroup() == null ? "空" :  ChannelController.getCurrentGroup().getName());
            para.put("triggerType", triggerType);
            para.put("scenery", scenery);
            para.put("priceCode", priceCode);
            para.put("price", price);
            para.put("type", type);

            TeaTracker.track("pay_result_by_try", para);
        } catch (Exception e) {

        }
    }

    /**
     * Sends an event with no properties when the OK tips dialog is confirmed; trackOkTipsShow
     * below reports that the same dialog was shown.
     */
    public static void trackOkTipsClickOk() {
        try {
            TeaTracker.track("show_ok_tips_click_ok", new JSONObject());
        } catch (Throwable e) {

        }
    }

    public static void trackOkTipsShow() {
        try {
            TeaTracker.track("show_ok_tips", new JSONObject());
        } catch (Throwable e) {

        }
    }

    /**
     * Forwards the received websocket payload as one string under "data"; the content is sent
     * without being parsed or trimmed.
     */
    public static void trackWebsocketReceive( String data) {
        try {
            JSONObject para = new JSONObject();
            para.put("data", data);
            TeaTracker.track("websocket_receivce", para);
        } catch (Throwable e) {

        }
    }

    /**
     * The close reason string is sent as given. trackWebsocketConnectFail below uses the same
     * "reason" key for connection failures.
     */
    public static void trackWebsocketClose( String reason) {
        try {
            JSONObject para = new JSONObject();
            para.put("reason", reason);
            TeaTracker.track("websocket_close", para);
        } catch (Throwable e) {

        }
    }

    public static void trackWebsocketConnectFail( String reason) {
        try {
            JSONObject para = new JSONObject();
            para.put("reason", reason);
            TeaTracker.track("websocket_connect_fail", para);
        } catch (Throwable e) {

        }
    }

    /**
     * Records that a websocket opened, along with the caller's connection description under
     * "connect".
     */
    public static void trackWebsocketOpen( String connect) {
        try {
            JSONObject para = new JSONObject();
            para.put("connect", connect);
            TeaTracker.track("websocket_open", para);
        } catch (Throwable e) {

        }
    }

    /**
     * Collects launch attributes on a new background thread and sends them through
     * TeaTracker.launchTrack instead of the usual track call. The caller returns at once; context
     * is captured by the thread and must stay usable until the thread finishes.
     */
    public static void trackLaunch(Intent intent, Context context) {
        // Each call starts its own thread and nothing waits for it, so two quick calls can send
        // their reports in either order.
        new Thread(() -> {
            String url = ApiUrlManager.getInstance().teaTrackUrl();
            String deviceId = PermanentDataStore.getInstance(context).getDeviceId();
            String uid = LoginManager.getInstance().getUserId();
            // The spider mode and the boot-source flag are both read through singletons that take
            // this Context; nothing in this method changes them.
            int spiderMode = SpiderStats.getInstance(context).getSpiderMode();
            boolean bootSource = BootSourceStore.getInstance(context).isBootSource();

            // The coordinates and the ip come from the private "spider_prefs" store under the keys
            // "geo" and "desc". Both default to an empty string when the keys are absent, so
            // launchTrack never gets null for them.
            SharedPreferences preferences = context.getSharedPreferences("spider_prefs", Context.MODE_PRIVATE);
            String coordinates = preferences.getString("geo", "");
            String ip = preferences.getString("desc", "");
            // There are three outcomes. For a normal start a fixed label is sent. For a
            // third-party start, the intent's "from" extra is sent when the intent exists and the
            // extra is non-empty; otherwise a fixed "unknown caller" label is sent.
            String thirdPartyName = ThirdPartyLaunchChecker.isThirdPartyLaunch() ? ((intent != null && !TextUtils.isEmpty(intent.getStringExtra("from"))) ? intent.getStringExtra("from") : "未知三方调起") : "正常开机进入";
            TeaTracker.launchTrack(context, url, thirdPartyName, deviceId, uid, spiderMode, bootSource, coordinates, ip);
        }).start();
    }

    /**
     * Replaces the shared boot source label that trackBootIn sends. Nothing resets it, so the last
     * value set stays in force for the rest of the process.
     */
    public static void setSource(String value) {
        source = value;
    }

    /**
     * Sends the channel's name and id with the current source label. It returns early when channel
     * is null, since both values come from the channel.
     */
    public static void trackBootIn(Channel channel) {
        if (channel == null) {
            return;
        }
        
        // Only JSONException is caught around the puts; TeaTracker.track is called outside the
        // try, so the event is still sent with whatever properties were added before a failure.
        JSONObject param = new JSONObject();
        try {
            param.put("channel_name", channel.getName());
            param.put("channel_id", channel.getId());
            param.put("type", source);
        } catch (JSONException e) {

        }
        TeaTracker.track("boot_in", param);
        
    }

    /**
     * The value goes under the key "millsecond" as a raw number of milliseconds; it is not
     * converted to seconds.
     */
    public static void trackBootTime(long milliSecond) {
        try {
            JSONObject para = new JSONObject();
            para.put("millsecond", milliSecond);
            TeaTracker.track("boot_time", para);
        } catch (Throwable e) {

        }
    }

    /**
     * Sends an event with no properties; only its name records that the app started this way.
     */
    public static void trackBootFromAssistWake() {
        try {
            TeaTracker.track("bootFromAsistWake", new JSONObject());
        } catch (Exception e) {

        }
    }

    /**
     * The caller's key direction string is passed through unchanged under "keyDirection".
     */
    public static void trackUpDownClick(String keyDirection) {
        try {
            JSONObject para = new JSONObject();
            para.put("keyDirection", keyDirection);
            TeaTracker.track("updown_click", para);
        } catch (Exception e) {

        }
    }

    /**
     * Sends the page name only. trackPageView below also adds the stay time, the origin and the
     * current material name.
     */
    public static void trackPage(String pageName) {
        try {
            JSONObject para = new JSONObject();
            para.put("pageName", pageName);
            TeaTracker.track("page", para);
        } catch (Throwable e) {

        }
    }

    /**
     * Sends a single key with an empty string value, so the event is counted by its presence
     * rather than by a value.
     */
    public static void trackLockChildEnter() {

        JSONObject param = new JSONObject();
        try {
            param.put("enter_num", "");
        } catch (JSONException e) {

        }
        TeaTracker.track("lock_child_enter", param);

    }

    /**
     * Exactly one of two keys is added, depending on isSuccess. Each has an empty value, so a
     * report tells the outcomes apart by which key appears.
     */
    public static void trackLockChildEnterResult(boolean isSuccess) {

        JSONObject param = new JSONObject();
        try {
            if (isSuccess)
                param.put("enter_success_num", "");
            else
                param.put("enter_fail_num", "");
        } catch (JSONException e) {

        }
        TeaTracker.track("lock_child_enter_res", param);

    }

    /**
     * The minute or hour unit of set_time is not known here; the int is turned into a string by
     * joining it with an empty string, so 30 is sent as "30".
     */
    public static void trackLockChildSet(int set_time) {

        JSONObject param = new JSONObject();
        try {
            param.put("set_time", "" + set_time);
        } catch (JSONException e) {

        }
        TeaTracker.track("lock_child_set", param);

    }

    /**
     * Like trackLockChildEnterResult, the unlock outcome is carried by which of two empty-valued
     * keys is present.
     */
    public static void trackLockChildResult(boolean isSuccess) {

        JSONObject param = new JSONObject();
        try {
            if (isSuccess)
                param.put("unlock_success", "");
            else
                param.put("unlock_fail", "");
        } catch (JSONException e) {

        }
        TeaTracker.track("lock_child_res", param);

    }

    /**
     * Adds the LiveChannelManager material name under "content" to every page view, so the event
     * shows what was playing while the page was open.
     */
    public static void trackPageView(String pageName, long stayTime, String from) {
        try {
            JSONObject para = new JSONObject();
            para.put("content", LiveChannelManager.getInstance().getMaterialName());
            para.put("pageName", pageName);
            para.put("from", from);
            // stayTime is treated as milliseconds and cut down to whole seconds before being sent
            // as a string; for example 2,750 ms becomes "2", and anything under 1,000 ms becomes
            // "0".
            para.put("stayTime", stayTime / 1000L + "");
            TeaTracker.track("page_view", para);
        } catch (Throwable e) {

        }
    }

    /**
     * Same stay-time rule as trackPageView: the milliseconds are divided by 1000 with long
     * division and sent as a string.
     */
    public static void trackPopView(String pageName, long stayTime) {
        try {
            JSONObject para = new JSONObject();
            para.put("pageName", pageName);
            para.put("stayTime", stayTime / 1000L + "");
            TeaTracker.track("pop_view", para);
        } catch (Throwable e) {

        }
    }


    /**
     * Shared builder for the three carousel events. The channel fills id and name, the material's
     * extra map fills cha_id and cha_name, and the group fills group_name and group_pos. The event
     * name comes from the wrapper that calls this.
     */
    public static void trackCarouselEvent(String event, FlowMaterial material, Channel channel, ChannelGroup channelGroup) {

        JSONObject param = new JSONObject();
        try {
            // Each of the four labels starts as "no", so a missing channel or material still
            // produces the keys with that fallback value instead of leaving them out.
            String chaId = "no";
            String chaName = "no";

            String itemId = "no";
            String itemName = "no";

            if (channel != null) {
                chaId = channel.getId();
                chaName = channel.getName();
            }

            // Both lookups in the extra map use the same rule: a null or empty value keeps "no",
            // and anything else is cast to String. A non-String value under these keys would fail
            // the cast, and the catch below only handles JSONException.
            if (material != null && material.getExtra() != null) {
                itemName = TextUtils.isEmpty((CharSequence) material.getExtra().get("channelName")) ? "no" : (String) material.getExtra().get("channelName");
                itemId = TextUtils.isEmpty((CharSequence) material.getExtra().get("chaId")) ? "no" : (String) material.getExtra().get("chaId");
            }
            param.put("id", chaId);
            param.put("name", chaName);

            param.put("cha_id", itemId);
            param.put("cha_name", itemName);

            param.put("group_name", channelGroup == null ? "" : channelGroup.getName());
            // The group position comes from LiveChannelManager for this group and channel pair;
            // either of them may be null at this point.
            param.put("group_pos", LiveChannelManager.getInstance().getGroupPosition(channelGroup, channel));
        } catch (JSONException e) {

        }
        // The track call sits outside the try, so the event is sent even when one of the puts
        // failed partway.
        TeaTracker.track(event, param);
    }

    /**
     * Reports a delete or restore of either a whole group or a single channel. When channel is
     * null the event is labelled as a group operation and the channel fields fall back to "no".
     */
    public static void trackDeleteOrRecoverChannel(ChannelGroup channelGroup, Channel channel, boolean isDel) {

        JSONObject param = new JSONObject();
        try {

            // Whether a channel was passed decides the type label: null means a category and group
            // operation, non-null means one channel.
            String type = channel == null ? "分类" : "频道";
            param.put("type", type);

            String chaName = "no";
            String chaId = "no";
            if (channel != null) {
                chaName = channel.getName();
                chaId = channel.getId();
            }

            // isDel chooses between two fixed operation labels, one for deleting and one for
            // restoring.
            String operateType = isDel ? "删除" : "恢复";

            param.put("operate", operateType);

            param.put("type", type);
            param.put("cha_name", chaName);
            param.put("cha_id", chaId);
            param.put("group_name", channelGroup == null ? "" : channelGroup.getName());

        } catch (JSONException e) {

        }
            TeaTracker.track("del_recovery_group_channel", param);
    }

    /**
     * Sends only the caller's "from" string. As in the other methods with this shape, the track
     * call runs even if the put fails.
     */
    public static void trackBootSuccess(String from) {

        JSONObject param = new JSONObject();
        try {
            param.put("from", from);

        } catch (JSONException e) {

        }
        TeaTracker.track("boot_success", param);
    }

    /**
     * Thin wrapper that fixes the event name to carousel_recommend_play; all payload rules live in
     * trackCarouselEvent.
     */
    public static void trackCarouselRecommendPlay(FlowMaterial material, Channel channel, ChannelGroup channelGroup) {

        trackCarouselEvent("carousel_recommend_play", material, channel, channelGroup);
    }

    public static void trackCarouselRecommend(FlowMaterial material, Channel channel, ChannelGroup channelGroup) {

        trackCarouselEvent("carousel_recommend", material, channel, channelGroup);
    }

    /**
     * Takes the group before the channel, unlike the other two carousel wrappers, and passes them
     * on in the order trackCarouselEvent expects.
     */
    public static void trackCarouselShow(FlowMaterial material, ChannelGroup channelGroup, Channel channel) {

        trackCarouselEvent("carousel_show", material, channel, channelGroup);

    }

    /**
     * Sends the model, product, brand, manufacturer and OS release taken from android.os.Build.
     * The call takes no arguments because every value comes from the device.
     */
    public static void trackDeviceInfo() {

        JSONObject param = new JSONObject();
        try {
            param.put("model", Build.MODEL);
            param.put("product", Build.PRODUCT);
            param.put("brand", Build.BRAND);
            param.put("manufacturer", Build.MANUFACTURER);
            param.put("system", Build.VERSION.RELEASE);

        } catch (JSONException e) {

        }
        TeaTracker.track("decode _565", param);
    }

    /**
     * Uses the single-argument TeaTracker.track overload, so no property object is built.
     */
    public static void trackSplashTimeout() {
        TeaTracker.track("splash_timeout");
    }

    /**
     * Sends the old and new device ids and a status string side by side, so a report can pair the
     * two ids of one change.
     */
    public static void trackDeviceInfoResult(String oldeDevice, String newDevice, String  status) {

        JSONObject param = new JSONObject();
        try {
            param.put("old_device_id", oldeDevice);
            param.put("new_device_id", newDevice);
            param.put("status", status);

        } catch (JSONException e) {

        }
        TeaTracker.track("device_info_result", param);
    }

    /**
     * context must be non-null, because its application context is passed to AppSettings to read
     * the boot broadcast value. The "$inactive" property is always the string "true".
     */
    public static void trackBootReceive(Context context, String action) {

        JSONObject param = new JSONObject();
        try {
            param.put("action", action);
            param.put("$inactive", "true");
            param.put("boot_broadcast", AppSettings.getInstance().getBootBroadcast(context.getApplicationContext()));

        } catch (JSONException e) {

        }
        TeaTracker.track("boot_receive", param);
    }


    /**
     * Chooses between two fixed labels from the current login state: one for a user-centre tap
     * when logged in, one for a login tap otherwise.
     */
    public static void trackSurpriseLoginClick() {

        JSONObject param = new JSONObject();
        try {
            param.put("userType", LoginManager.getInstance().isLoggedIn() ? "个人中心点击" : "登录");
            TeaTracker.track("new_surprise_loginorusercenter_click", param);
        } catch (Exception e) {

        }
    }

    /**
     * Recomputes the shared VIP days count first, so "vipRemain" reflects the expiry time at this
     * call rather than an older value.
     */
    public static void trackSurpriseMembershipClick(String textContent) {
        JSONObject param = new JSONObject();
        // refreshVipRemainDays sets vipRemainDays to 0 for non-VIP users, so this event sends "0"
        // for them.
        refreshVipRemainDays();
        try {
            param.put("userType", LoginManager.getInstance().isLoggedIn() ? "已登录" : "未登录");
            param.put("vipRemain", String.valueOf(vipRemainDays));
            // A null or empty textContent is sent as an empty string, so the key is always present
            // with a string value.
            if(TextUtils.isEmpty(textContent)) {
                param.put("textContent", "");
            } else {
                param.put("textContent", textContent);
            }

            TeaTracker.track("new_surprise_membership_click", param);
        } catch (Exception e) {

        }
    }

    public static void trackSurpriseOperationShow(String showContent) {
        JSONObject param = new JSONObject();
        try {
            param.put("showContent", showContent);
            TeaTracker.track("new_surprise_operation_show", param);
        } catch (Exception e) {

        }
    }

    /**
     * The int type is converted into a jump-type label by AdJump.getJumpTypeStr and sent under
     * adjumpType_new; the raw number is not sent.
     */
    public static void trackSurpriseOperationClick(int operationNumber, String showContent, int type) {
        JSONObject param = new JSONObject();
        try {
            param.put("operationNumber", operationNumber);
            param.put("showContent", showContent);
            String adJumpType;
            adJumpType = AdJump.getJumpTypeStr(type);
            param.put("adjumpType_new", adJumpType);

            TeaTracker.track("new_surprise_operation_click", param);
        } catch (Exception e) {

        }
    }
    /**
     * A null channel is sent as an empty channel name instead of skipping the event.
     */
    public static void trackSurpriseHistoryClick(Channel channel) {
        JSONObject param = new JSONObject();
        try {
            param.put("channelName", channel == null ? "" : channel.getName());
            TeaTracker.track("new_surprise_history_click", param);
        } catch (Exception e) {

        }
    }

    /**
     * Sends only the live type string; trackSurpriseLiveClick below uses the same key for the
     * click that may follow.
     */
    public static void trackSurpriseLiveShow(String liveType) {
        JSONObject param = new JSONObject();
        try {
            param.put("liveType", liveType);
            TeaTracker.track("new_surprise_live_show", param);
        } catch (Exception e) {

        }
    }

    public static void trackSurpriseLiveClick(String liveType) {
        JSONObject param = new JSONObject();
        try {
            param.put("liveType", liveType);
            TeaTracker.track("new_surprise_live_click", param);
        } catch (Exception e) {

        }
    }

    /**
     * Refreshes the shared VIP days before building the event, so trackVipPay later sends this
     * same count unless something refreshes it again.
     */
    public static void trackSurpriseShowNew() {
        refreshVipRemainDays();
        JSONObject param = new JSONObject();
        try {
            param.put("userType", LoginManager.getInstance().isLoggedIn() ? "已登录" : "未登录");
            param.put("vipRemain", String.valueOf(vipRemainDays));

            TeaTracker.track("surprise_show_new", param);
        } catch (Exception e) {

        }
    }

    /**
     * All four values are sent as the caller's strings; the try time keeps whatever unit and
     * format the caller used.
     */
    public static void trackTryseePlay(String channelName, String try_time, String isdone, String tryFrom) {
        try {
            JSONObject para = new JSONObject();
            para.put("channelName", channelName);
            para.put("tryseeTime", try_time);
            para.put("isDone", isdone);
            para.put("tryseeFrom", tryFrom);

            TeaTracker.track("trysee_play", para);
        } catch (Exception e) {

        }
    }

    /**
     * Computes the VIP days left into a local variable instead of the shared field, and does not
     * check whether the user is a VIP. Any positive time left to expiry counts.
     */
    public static void trackEnterPurchase(String type, String type2) {
        try {
            JSONObject para = new JSONObject();
            // Milliseconds from AppSettings' current time until the VIP expiry time; zero or
            // negative means expired or never set, and then vipRemain stays 0.
            long day1 = UserSession.getInstance().getVipExpireTime() - AppSettings.getInstance().getCurrentTime();
            int vipRemain = 0;

            // Rounds up to whole days: any part of a day counts as one day. For example 36 hours
            // is 129,600,000 ms; the remainder of 43,200,000 adds 1 and the whole-day part adds 1,
            // so 2 is sent.
            if(day1 > 0) {
                if(day1 % (1000 * 60 * 60 * 24) > 0) {
                    vipRemain++;
                }
                // 1000 * 60 * 60 * 24 is 86,400,000, which fits in an int; it is widened to long
                // against day1, so the day count does not overflow for far-off expiry times.
                vipRemain += (day1 - day1 % (1000 * 60 * 60 * 24))  / (1000 * 60 * 60 * 24);
            }

            para.put("vipRemain", vipRemain);
            para.put("source", type);
            para.put("package_Type", type2);

            TeaTracker.track("enter_purchase", para);
        } catch (Exception e) {

        }
    }

    /**
     * Sent only while a current channel exists; when there is no current group, the same
     * placeholder label as in trackPayResultByTry is used.
     */
    public static void trackEnterPurchaseByTry(String triggerType, String  scenery) {
        try {

            if(ChannelController.getCurrentChannel() == null) {
                return;
            }

            JSONObject para = new JSONObject();
            para.put("channelName", ChannelController.getCurrentChannel().getName());
            para.put("channelGroup", ChannelController.getCurrentGroup() == null ? "空" :  ChannelController.getCurrentGroup().getName());
            para.put("triggerType", triggerType);
            para.put("scenery", scenery);

            TeaTracker.track("enter_purchase_by_try", para);
        } catch (Exception e) {

        }
    }

    /**
     * Channel-guarded like trackEnterPurchaseByTry, but sends the enter type instead of a trigger
     * and a scenery.
     */
    public static void trackEnterHighDefinitionTry(String enterType) {
        try {

            if(ChannelController.getCurrentChannel() == null) {
                return;
            }

            JSONObject para = new JSONObject();
            para.put("channelName", ChannelController.getCurrentChannel().getName());
            para.put("channelGroup", ChannelController.getCurrentGroup() == null ? "空" :  ChannelController.getCurrentGroup().getName());
            para.put("enterType", enterType);

            TeaTracker.track("enter_high_definition_try", para);
        } catch (Exception e) {

        }
    }

    /**
     * Same current-channel guard and group placeholder as the other HD trial events, with the
     * trial type as the only extra property.
     */
    public static void trackHighDefinitionTryHint(String tryType) {
        try {

            if(ChannelController.getCurrentChannel() == null) {
                return;
            }

            JSONObject para = new JSONObject();
            para.put("channelName", ChannelController.getCurrentChannel().getName());
            para.put("channelGroup", ChannelController.getCurrentGroup() == null ? "空" :  ChannelController.getCurrentGroup().getName());
            para.put("tryType", tryType);

            TeaTracker.track("high_definition_try_hint", para);
        } catch (Exception e) {

        }
    }



    /**
     * All three values are sent as given; stayTime is already a string, so no
     * millisecond-to-second conversion happens here.
     */
    public static void trackEnterAlbumVideoMenu(String stayTime, String visitFrom, String photoData) {
        try {
            JSONObject para = new JSONObject();
            para.put("visitFrom", visitFrom);
            para.put("stayTime", stayTime);
            para.put("photoData", photoData);

            TeaTracker.track("enter_album_video_menu", para);

        } catch (Throwable e) {

        }
    }

    /**
     * Same payload as trackEnterAlbumVideoMenu; only the event name tells picture menus apart from
     * video menus.
     */
    public static void trackEnterAlbumPicMenu(String stayTime, String visitFrom, String photoData) {
        try {
            JSONObject para = new JSONObject();
            para.put("visitFrom", visitFrom);
            para.put("stayTime", stayTime);
            para.put("photoData", photoData);

            TeaTracker.track("enter_album_pic_menu", para);

        } catch (Throwable e) {

        }
    }

    /**
     * Passes five caller strings through unchanged when the loading-page setting is applied.
     */
    public static void trackSetLoadingPage(String userState, String picFrom, String photoData, String historyData, String adName) {
        try {
            JSONObject para = new JSONObject();
            para.put("userState", userState);
            para.put("picFrom", picFrom);
            para.put("photoData", photoData);
            para.put("historyData", historyData);
            para.put("adName", adName);

            TeaTracker.track("set_loadingPage", para);

        } catch (Throwable e) {

        }
    }

    /**
     * Records a visit to the loading-page settings screen, with the stay time already formatted by
     * the caller.
     */
    public static void trackEnterSetLoadingPage(String stayTime, String visitFrom, String photoData, String historyData, String adName) {
        try {
            JSONObject para = new JSONObject();
            para.put("visitFrom", visitFrom);
            para.put("stayTime", stayTime);
            para.put("photoData", photoData);
            para.put("historyData", historyData);
            para.put("adName", adName);

            TeaTracker.track("enter_set_loadingPage", para);

        } catch (Throwable e) {

        }
    }

    /**
     * Sends the HD test outcome as given, plus the device model and brand from Build, so results
     * can be grouped by hardware.
     */
    public static void trackTestHd(String playSuccess, int bufferCount, long testTime, long singBufferTime) {
        try {
            JSONObject para = new JSONObject();
            para.put("playsuccess", playSuccess);
            para.put("buffercount", bufferCount);
            para.put("testTime", testTime);
            para.put("singBufferTime", singBufferTime);
            para.put("devicemode", Build.MODEL);
            para.put("devicebrand", Build.BRAND);
            TeaTracker.track("test_hd", para);
        } catch (Exception e) {

        }
    }

    /**
     * Maps the five arguments to keys one to one; the channel group name goes under
     * "channel_classification".
     */
    public static void trackMakeAppointment(String channelClassificationName, String class_id, String name, String channel_id, String programName) {
        try {
            JSONObject para = new JSONObject();
            para.put("channel_classification", channelClassificationName);
            para.put("channel_classID", class_id);
            para.put("channel_name", name);
            para.put("channelID", channel_id);
            para.put("program_name", programName);

            TeaTracker.track("make_an_appointment", para);

        } catch (Throwable e) {

        }
    }

    /**
     * Sends the channel id, the program name and the entrance the click came from.
     */
    public static void trackProgramListClick(String channelId, String programName, String clickEntrance) {
        try {
            JSONObject para = new JSONObject();
            para.put("channelId", channelId);
            para.put("programName", programName);
            para.put("clickEntrance", clickEntrance);

            TeaTracker.track("program_list_click", para);

        } catch (Exception e) {

        }
    }

    public static void trackProgramListExposure(String channelId, String clickEntrance) {
        try {
            JSONObject para = new JSONObject();
            para.put("channelId", channelId);
            para.put("clickEntrance", clickEntrance);

            TeaTracker.track("program_list_exposure", para);

        } catch (Exception e) {

        }
    }

    public static void trackProgramSelectDate(String from) {
        try {
            JSONObject para = new JSONObject();
            para.put("from", from);

            TeaTracker.track("program_select_date", para);

        } catch (Exception e) {

        }
    }

    /**
     * Sends four ad counts read from AdController at the moment of the call. The counts are read
     * one after another, so a change in between could make the total differ from the parts.
     */
    public static void trackPaySuccessAdShow() {
        try {
            JSONObject param = new JSONObject();
            param.put("adCorner", AdController.getInstance().getAdCornerCount());
            param.put("hdAd", AdController.getInstance().getHdAdCount());
            param.put("backplayAd", AdController.getInstance().getBackPlayAdCount() );
            param.put("totalAdCount", AdController.getInstance().getTotalAdCount());

            TeaTracker.track("pay_success_advert_show", param);
        } catch (Exception e) {

        }
    }

    /**
     * The material name goes under "adName"; nothing else is sent.
     */
    public static void trackBackTrack(String materialName) {
        try {
            JSONObject param = new JSONObject();
            param.put("adName", materialName);

            TeaTracker.track("backTrack", param);
        } catch (Exception e) {

        }
    }

    /**
     * The first argument, type, is sent under "likePos"; the second goes under "like".
     */
    public static void trackLikeGalleryVideo(String type, String like) {
        try {
            JSONObject param = new JSONObject();
            param.put("likePos", type);
            param.put("like", like);

            TeaTracker.track("like_gallery_video", param);
        } catch (Throwable e) {

        }
    }

    /**
     * Starts from the current-channel properties and puts the stayTime argument under "name".
     */
    public static void trackBackPage(String stayTime) {
        try {
            JSONObject param = buildChannelParams();
            // "name" is not a key that buildChannelParams sets, so this put adds to the channel
            // properties rather than replacing one.
            param.put("name", stayTime);

            TeaTracker.track("back_page", param);
        } catch (Throwable e) {

        }
    }

    /**
     * The arguments are stored under keys that differ from their parameter names: type goes to
     * "program", id goes to "type", and duration is sent as a number under "time".
     */
    public static void trackBackPlay(String name, String type, String id, int duration) {
        JSONObject param = new JSONObject();
        try {
            param.put("cha_name", name);
            param.put("program", type);
            param.put("type", id);
            param.put("time", duration);
        } catch (JSONException e1) {

        }
        TeaTracker.track("back_play", param);

    }

    /**
     * Uses the same key mapping as trackBackPlay; only the event name marks playback that is ahead
     * instead of behind.
     */
    public static void trackAheadPlay(String name, String type, String id, int duration) {
        JSONObject param = new JSONObject();
        try {
            param.put("cha_name", name);
            param.put("program", type);
            param.put("type", id);
            param.put("time", duration);
        } catch (JSONException e1) {

        }
        TeaTracker.track("ahead_play", param);

    }

    /**
     * The OK and cancel events of the exit dialog use event-name prefixes that do not match, so
     * reports must query both names as written.
     */
    public static void trackExitDialogOk() {
        try {
            TeaTracker.track("exit_dialog_button_ok", new JSONObject());
        } catch (Throwable e) {

        }
    }

    public static void trackExitDialogCancel() {
        try {
            TeaTracker.track("new_exit_dialog_button_cancel", new JSONObject());
        } catch (Throwable e) {

        }
    }

    /**
     * This group of meal-page events uses the single-argument track overload with no properties.
     */
    public static void trackNewMealNativeShow() {
        TeaTracker.track("show_new_meal_native");
    }

    public static void trackNewMealFocusCarouselShow() {
        TeaTracker.track("show_new_meal_focus_carousel");
    }

    public static void trackNewMealFocusMoreShow() {
        TeaTracker.track("show_new_meal_focus_more");
    }

    public static void trackNewMealMoreClick() {
        TeaTracker.track("show_new_meal_more_click");
    }

    public static void trackNewMealWebShow() {
        TeaTracker.track("show_new_meal_web");
    }

    /**
     * Sent only when the current channel is a VIP live channel according to
     * ChannelUtils.isVipLive; all other channels produce no event.
     */
    public static void trackLiveChannelTryShow() {
        try {

            // The guard passes the current channel straight to isVipLive, so how a null channel is
            // handled depends on that helper.
            if(!ChannelUtils.isVipLive(ChannelController.getCurrentChannel())) {
                return;
            }

            JSONObject para = buildChannelParams();

            // The look source comes from DebugToast.getLookSource and the user type from
            // LoginManager, so both reflect state at send time rather than values given by the
            // caller.
            para.put("lookSource", DebugToast.getLookSource());
            para.put("userType", LoginManager.getInstance().getUserType());

            TeaTracker.track("livechannel_try_show", para);
        } catch (Exception e) {

        }
    }

    /**
     * Same VIP-live guard and context properties as trackLiveChannelTryShow, plus the scenery,
     * countdown and episode strings.
     */
    public static void trackLiveChannelTryPackageEnter(String scenery, String countdownTry, String episode) {
        try {

            if(!ChannelUtils.isVipLive(ChannelController.getCurrentChannel())) {
                return;
            }

            JSONObject para = buildChannelParams();

            para.put("scenery", scenery);
            para.put("countdown", countdownTry);
            para.put("episode", episode);
            para.put("lookSource", DebugToast.getLookSource());
            para.put("userType", LoginManager.getInstance().getUserType());

            TeaTracker.track("livechannel_try_package_enter", para);
        } catch (Exception e) {

        }
    }

    /**
     * VIP-live guarded purchase event. Here userType is an int from the caller rather than the
     * LoginManager value, mapped to one of two labels below.
     */
    public static void trackLiveChannelTryPurchase(String priceCode, String type, String price, String scenery, String episode, int userType) {
        try {

            if(!ChannelUtils.isVipLive(ChannelController.getCurrentChannel())) {
                return;
            }

            JSONObject para = buildChannelParams();

            para.put("scenery", scenery);
            para.put("priceCode", priceCode);
            para.put("type", type);
            para.put("price", price);
            para.put("episode", episode);
            para.put("lookSource", DebugToast.getLookSource());
            // 0 maps to the member label and every other value to the non-member label, so any
            // nonzero code counts as non-member.
            para.put("userType", userType == 0 ? "会员" : "非会员");

            TeaTracker.track("livechannel_try_purchase", para);
        } catch (Exception e) {

        }
    }

    /**
     * Records an ad flow display. It returns early when the material or its jump is null, then
     * passes the material name, ad type, flow mode label, position and jump details to
     * trackAdFlowShowAttr.
     */
    public static void trackAdFlowShow(int type, String pos, FlowMaterial adMaterial) {
        if(adMaterial == null) {
            return;
        }
        try {
            String flowTypeStr = "";
            // type 1 and 2 map to two fixed mode labels; any other value leaves the mode as an
            // empty string and the event is still sent.
            if(type == 1) {
                flowTypeStr = "定向";
            } else if(type == 2) {
                flowTypeStr = "非定向";
            }
            AdJump jump = adMaterial.getJump();
            // Without a jump there is no jump type or target to report, so nothing is sent for
            // this material.
            if(jump == null) {
                return;
            }

            // Both events go out under ad_flow_show_attr_new; this method only adds the null
            // checks and the mode label.
            trackAdFlowShowAttr(adMaterial.getName(), adMaterial.adType(), flowTypeStr, pos, jump.adJumpType(), jump.adJumpValue());



        } catch (Exception e) {

        }
    }

    /**
     * Sends through EventReporter instead of TeaTracker, with each field wrapped as an EventParam.
     * The meaning of the two boolean flags is set by EventReporter.reportEvent.
     */
    public static void trackAdFlowShowNew(String name, int flowId, String type, String mode, String pos, long showTime) {
        try {
            EventReporter.reportEvent("ad_flow_show_new", true, true, new EventReporter.EventParam("name", name), new EventReporter.EventParam("flowId", flowId),
                    new EventReporter.EventParam("type", type), new EventReporter.EventParam("mode", mode), new EventReporter.EventParam("pos", pos),
                    new EventReporter.EventParam("showTime", showTime));
        } catch (Throwable e) {

        }
    }

    /**
     * flowType is sent under "mode", and the jump value under "adJumpLocation"; the other keys
     * match their parameter names.
     */
    public static void trackAdFlowShowAttr(String name, String type, String flowType, String pos, String adJumpType, String adJumpLocation) {
        try {
            JSONObject param = new JSONObject();
            param.put("name", name);
            param.put("type", type);
            param.put("mode", flowType);
            param.put("pos", pos);
            param.put("adJumpType", adJumpType);
            param.put("adJumpLocation", adJumpLocation);

            TeaTracker.track("ad_flow_show_attr_new", param);
        } catch (Throwable e) {

        }
    }

    /**
     * VIP-live guarded, like the trial events. The countdown goes under "countdownTry" here, while
     * the trial package event uses "countdown".
     */
    public static void trackLiveChannelFreePackageEnter(String scenery,  String episode, String countdownTry) {
        try {

            if(!ChannelUtils.isVipLive(ChannelController.getCurrentChannel())) {
                return;
            }

            JSONObject para = buildChannelParams();

            para.put("scenery", scenery);
            para.put("episode", episode);
            para.put("countdownTry", countdownTry);
            para.put("lookSource", DebugToast.getLookSource());
            para.put("userType", LoginManager.getInstance().getUserType());

            TeaTracker.track("livechannel_limitedtime_free_package_enter", para);
        } catch (Exception e) {

        }
    }

    /**
     * Same 0-means-member mapping for userType as trackLiveChannelTryPurchase, sent under the
     * limited-time free event name.
     */
    public static void trackLiveChannelFreePurchase(String priceCode, String type, String price, String scenery, String episode, String countdownTry, int userType) {
        try {

            if(!ChannelUtils.isVipLive(ChannelController.getCurrentChannel())) {
                return;
            }

            JSONObject para = buildChannelParams();

            para.put("scenery", scenery);
            para.put("priceCode", priceCode);
            para.put("type", type);
            para.put("price", price);
            para.put("episode", episode);
            para.put("countdownTry", countdownTry);
            para.put("lookSource", DebugToast.getLookSource());
            para.put("userType", userType == 0 ? "会员" : "非会员");

            TeaTracker.track("livechannel_limitedtime_free_purchase", para);
        } catch (Exception e) {

        }
    }

    /**
     * Adds only the look source and user type to the channel properties, and only for VIP live
     * channels.
     */
    public static void trackLiveChannelFreeShow() {
        try {

            if(!ChannelUtils.isVipLive(ChannelController.getCurrentChannel())) {
                return;
            }

            JSONObject para = buildChannelParams();

            para.put("lookSource", DebugToast.getLookSource());
            para.put("userType", LoginManager.getInstance().getUserType());

            TeaTracker.track("livechannel_limitedtime_free_show", para);
        } catch (Exception e) {

        }
    }

    /**
     * lastScenery is sent as "leavePackage". stayTime is sent as the caller's number turned into a
     * string, with no unit conversion, unlike trackPageView.
     */
    public static void trackLiveChannelFreeClickBack(String lastScenery, String scenery, String episode, long stayTime) {
        try {

            if(!ChannelUtils.isVipLive(ChannelController.getCurrentChannel())) {
                return;
            }

            JSONObject para = buildChannelParams();

            para.put("scenery", scenery);
            para.put("leavePackage", lastScenery);
            para.put("episode", episode);
            // Joining with an empty string turns the long into text, so 4500 is sent as "4500".
            para.put("duration", stayTime + "");
            para.put("lookSource", DebugToast.getLookSource());
            para.put("userType", LoginManager.getInstance().getUserType());

            TeaTracker.track("livechannel_limitedtime_free_clickback", para);
        } catch (Exception e) {

        }
    }


    /**
     * Combines the current channel properties with the program name and time of the booking made
     * from the corner ad.
     */
    public static void trackAdCornerAppointment(String videoName, String videoTime) {
        try {
            JSONObject para = buildChannelParams();

            para.put("programName", videoName);
            para.put("programTime", videoTime);

            TeaTracker.track("ad_corner_appointment", para);
        } catch (Throwable e) {

        }
    }

    /**
     * Sends an event with no properties each time the VIP entry is shown.
     */
    public static void trackVipShow() {
        try {
            TeaTracker.track("vip_show", new JSONObject());
        } catch (Throwable e) {

        }
    }

    /**
     * Guarded on a current channel, like the other HD purchase events; the group falls back to the
     * same placeholder label.
     */
    public static void trackPurchaseHighDefinitionWindow(String triggerType) {
        try {

            if(ChannelController.getCurrentChannel() == null) {
                return;
            }

            JSONObject para = new JSONObject();
            para.put("channelName", ChannelController.getCurrentChannel().getName());
            para.put("channelGroup", ChannelController.getCurrentGroup() == null ? "空" :  ChannelController.getCurrentGroup().getName());
            para.put("triggerType", triggerType);

            TeaTracker.track("purchase_high_definition_window", para);
        } catch (Exception e) {

        }
    }

    /**
     * Sends the same six values twice, as a JSONObject to TeaTracker and as a map to Moneyball,
     * under the same event name. Both are in one try, so if the first send throws, the Moneyball
     * call is skipped.
     */
    public static void trackHighEffectivePlay(String highPlayType, String highDoneType, String channelName, String showName, String highTime, String from) {
        try {
            JSONObject para = new JSONObject();
            para.put("highPlaytype", highPlayType);
            para.put("highDonetype", highDoneType);
            para.put("channelName", channelName);
            para.put("showName", showName);
            para.put("highTime", highTime);
            para.put("from", from);
            TeaTracker.track("high_effectiveplay", para);

            // A separate HashMap is built because Moneyball.onEvent takes a Map rather than a
            // JSONObject; its keys must stay the same as the JSON keys above for the two reports
            // to match.
            Map<String, Object> map = new HashMap<>();
            map.put("highPlaytype", highPlayType);
            map.put("highDonetype", highDoneType);
            map.put("channelName", channelName);
            map.put("showName", showName);
            map.put("highTime", highTime);
            map.put("from", from);
            Moneyball.onEvent("high_effectiveplay", map);
        } catch (Exception e) {

        }
    }

    /**
     * Same dual send as trackHighEffectivePlay, for leaving HD playback.
     */
    public static void trackHighExitPlay(String highPlayType, String highDoneType, String channelName, String showName, String highTime, String from) {
        try {
            JSONObject para = new JSONObject();
            para.put("highPlaytype", highPlayType);
            para.put("highDonetype", highDoneType);
            para.put("channelName", channelName);
            para.put("showName", showName);
            para.put("highTime", highTime);
            para.put("from", from);
            TeaTracker.track("high_exitplay", para);

            Map<String, Object> map = new HashMap<>();
            map.put("highPlaytype", highPlayType);
            map.put("highDonetype", highDoneType);
            map.put("channelName", channelName);
            map.put("showName", showName);
            map.put("highTime", highTime);
            map.put("from", from);
            Moneyball.onEvent("high_exitplay", map);
        } catch (Exception e) {

        }
    }

    /**
     * Dual-send variant with no time value; only five properties go to each analytics backend.
     */
    public static void trackHighTraversePlay(String highPlayType, String highDoneType, String channelName, String showName, String from) {
        try {
            JSONObject para = new JSONObject();
            para.put("highPlaytype", highPlayType);
            para.put("highDonetype", highDoneType);
            para.put("channelName", channelName);
            para.put("showName", showName);
            para.put("from", from);
            TeaTracker.track("high_traverseplay", para);

            Map<String, Object> map = new HashMap<>();
            map.put("highPlaytype", highPlayType);
            map.put("highDonetype", highDoneType);
            map.put("channelName", channelName);
            map.put("showName", showName);
            map.put("from", from);
            Moneyball.onEvent("high_traverseplay", map);
        } catch (Exception e) {

        }
    }

    /**
     * Guarded by ChannelUtils.isVipVideo rather than isVipLive, so it applies to VIP video content
     * instead of VIP live channels.
     */
    public static void trackVipContentFreeShow() {
        try {

            // Because of this guard the VIP content events and the VIP live events never fire for
            // the same current channel, unless one channel passes both checks.
            if(!ChannelUtils.isVipVideo(ChannelController.getCurrentChannel())) {
                return;
            }

            JSONObject para = buildChannelParams();

            para.put("lookSource", DebugToast.getLookSource());

            TeaTracker.track("vipcontent_limitedtime_free_show", para);
        } catch (Exception e) {

        }
    }

    /**
     * Like the live-channel free package event, but guarded on VIP video content; here the
     * countdown is sent under "countdown".
     */
    public static void trackVipContentFreePackageEnter(String scenery, String countdown, String episode) {
        try {

            if(!ChannelUtils.isVipVideo(ChannelController.getCurrentChannel())) {
                return;
            }

            JSONObject para = buildChannelParams();

            para.put("scenery", scenery);
            para.put("countdown", countdown);
            para.put("episode", episode);
            para.put("lookSource", DebugToast.getLookSource());
            para.put("userType", LoginManager.getInstance().getUserType());

            TeaTracker.track("vipcontent_limitedtime_free_package_enter", para);
        } catch (Exception e) {

        }
    }

    /**
     * The countdown goes under "countdownTry" and the int userType maps to one of two labels, with
     * 0 meaning member.
     */
    public static void trackVipContentFreePurchase(String priceCode, String type, String price, String scenery, String episode, String countdown, int userType) {
        try {

            if(!ChannelUtils.isVipVideo(ChannelController.getCurrentChannel())) {
                return;
            }

            JSONObject para = buildChannelParams();

            para.put("scenery", scenery);
            para.put("priceCode", priceCode);
            para.put("type", type);
            para.put("price", price);
            para.put("countdownTry", countdown);
            para.put("episode", episode);
            para.put("lookSource", DebugToast.getLookSource());
            para.put("userType", userType == 0 ? "会员" : "非会员");

            TeaTracker.track("vipcontent_limitedtime_free_purchase", para);
        } catch (Exception e) {

        }
    }

    /**
     * A null channel is sent with an empty name rather than skipping the event.
     */
    public static void trackPlaySimpleModel(Channel channel) {
        JSONObject param = new JSONObject();
        try {
            param.put("chaName", channel == null ? "" : channel.getName());
        } catch (JSONException e) {

        }
        TeaTracker.track("play_simple_model", param);
    }

    /**
     * The simple-mode select, show and close events carry no properties; trackSwitchSimpleModel
     * below is the one that carries a state.
     */
    public static void trackSelectSimpleModel() {
        TeaTracker.track("select_simple_model");
    }

    public static void trackSimpleModelShow() {
        TeaTracker.track("show_simple_model");
    }

    /**
     * isOpen is a boxed Boolean and is stored as given under "open".
     */
    public static void trackSwitchSimpleModel(Boolean isOpen) {
        JSONObject param = new JSONObject();
        try {
            param.put("open", isOpen);
        } catch (JSONException e) {

        }
        TeaTracker.track("switch_simple_model", param);
    }

    public static void trackCloseSimpleModel() {
        TeaTracker.track("close_simple_model");
    }


    /**
     * Adds the current LiveChannelManager material name to the menu origin, so the report shows
     * what was on screen when the menu opened.
     */
    public static void trackShowChannelMenu(String from) {
        JSONObject param = new JSONObject();
        try {
            param.put("from", from);
            param.put("materialName", LiveChannelManager.getInstance().getMaterialName());
        } catch (JSONException e) {

        }
        TeaTracker.track("show_channel_menu", param);
    }

    public static void trackMenuDisplay() {
        try {
            TeaTracker.track("menu_display", new JSONObject());
        } catch (Exception e) {

        }
    }

    /**
     * Sends the login position and type exactly as the caller passes them.
     */
    public static void trackLogin(String pos, String type) {
        try {
            JSONObject para = new JSONObject();
            para.put("pos", pos);
            para.put("type", type);

            TeaTracker.track("login", para);

        } catch (Throwable e) {

        }
    }

    public static void trackLoginShow(String loc) {
        try {
            JSONObject param = new JSONObject();
            param.put("location", loc);

            TeaTracker.track("login_show", param);
        } catch (Throwable e) {

        }
    }

    /**
     * Always sends the same fixed name string; there are no arguments to vary it.
     */
    public static void trackNewUserGift() {
        try {
            JSONObject param = new JSONObject();
            param.put("name", "进入新人礼");

            TeaTracker.track("new_user_gift", param);
        } catch (Throwable e) {

        }
    }

    /**
     * isFirst picks one of two fixed yes or no labels for "status".
     */
    public static void trackNewUserGiftEnter(String enterType, boolean isFirst) {
        try {
            JSONObject param = new JSONObject();
            param.put("type", enterType);
            param.put("status", isFirst ? "是" : "否");

            TeaTracker.track("new_user_gift_enter", param);
        } catch (Throwable e) {

        }
    }

    /**
     * The material name is sent under "source" and the success string under "success".
     */
    public static void trackSetSelfSuccess(String materialName, String isSuccess) {
        try {
            JSONObject param = new JSONObject();
            param.put("source", materialName);
            param.put("success", isSuccess);
            TeaTracker.track("set_self_success", param);
        } catch (Exception e) {

        }
    }

    /**
     * Here the material name goes under "adName" and the isSuccess argument under "source", which
     * is a different key mapping from trackSetSelfSuccess.
     */
    public static void trackSelfSuccess(String materialName, String isSuccess) {
        try {
            JSONObject param = new JSONObject();
            param.put("adName", materialName);
            param.put("source", isSuccess);
            TeaTracker.track("self_success", param);
        } catch (Exception e) {

        }
    }

    public static void trackSelfShow() {
        try {
            TeaTracker.track("self_show", new JSONObject());
        } catch (Exception e) {

        }
    }

    public static void trackAppSetShow() {
        try {
            TeaTracker.track("appset_show", new JSONObject());
        } catch (Exception e) {

        }
    }

    /**
     * picId is sent under "picUrl" and msgType under "showDur"; the values are not changed.
     */
    public static void trackStartUpPic(String picId, String msgType) {
        try {
            JSONObject param = new JSONObject();
            param.put("picUrl", picId);
            param.put("showDur", msgType);
            TeaTracker.track("start_up_pic", param);
        } catch (Throwable e) {

        }
    }

    /**
     * The showClick argument is sent under "name".
     */
    public static void trackSongChoice(String showClick) {
        try {
            JSONObject param = new JSONObject();
            param.put("name", showClick);

            TeaTracker.track("song_choice", param);
        } catch (Throwable e) {

        }
    }

    public static void trackSongChoiceBtn(String status, String type) {
        try {
            JSONObject param = new JSONObject();
            param.put("status", status);
            param.put("type", type);

            TeaTracker.track("song_choice_btn", param);
        } catch (Throwable e) {

        }
    }

    /**
     * No properties; the event name alone records that the channel manager opened.
     */
    public static void trackShowChannelManager() {
        TeaTracker.track("show_channel_manager");
    }


    /**
     * groupPos is sent as a string, so 3 goes out as "3", and flowName is sent under "name".
     */
    public static void trackChannelRecommendSwitch(String channelName, String channelId, String channelGroupName, String channelGroupId, String flowName, int groupPos) {
        try {
            JSONObject para = new JSONObject();
            para.put("channelName", channelName);
            para.put("channelId", channelId);
            para.put("channelGroupName", channelGroupName);
            para.put("channelGroupId", channelGroupId);
            para.put("name", flowName);
            para.put("group_pos", groupPos + "");

            TeaTracker.track("channel_recommend_switch", para);
        } catch (Throwable e) {

        }
    }

    /**
     * enterMethod is sent as "name" and actionTaken as "jumpStatus".
     */
    public static void trackRenewalPopup(String enterMethod, String actionTaken) {
        try {
            JSONObject para = new JSONObject();
            para.put("name", enterMethod);
            para.put("jumpStatus", actionTaken);

            TeaTracker.track("renewal_popup", para);
        } catch (Throwable e) {

        }
    }

    /**
     * Sends the start-up mode string under "mode".
     */
    public static void trackStartUpMode(String mode) {
        try {
            JSONObject param = new JSONObject();
            param.put("mode", mode);
            TeaTracker.track("start_up_mode", param);
        } catch (Exception e) {

        }
    }

    /**
     * errMsg is sent under "crowd", next to the price code.
     */
    public static void trackRetainShow(String priceCode, String errMsg) {
        try {
            JSONObject param = new JSONObject();
            param.put("priceCode", priceCode);
            param.put("crowd", errMsg);

            TeaTracker.track("retain_show", param);
        } catch (Exception e) {

        }
    }

    /**
     * Sends the usage amount and the status string from the retention payment flow.
     */
    public static void trackRetentionPaymentResult(String usageAmount, String status) {
        try {
            JSONObject param = new JSONObject();
            param.put("usageAmount", usageAmount);
            param.put("status", status);

            TeaTracker.track("retention_payment_result", param);
        } catch (Exception e) {

        }
    }

    /**
     * The "name" property is not passed in; it is read from SourceFailureTracker's current flow
     * name at send time.
     */
    public static void trackSourceFailure(String channelName, String channelId, String channelGroupName, String channelGroupId) {
        try {
            JSONObject para = new JSONObject();
            para.put("channelName", channelName);
            para.put("channelId", channelId);
            para.put("channelGroupName", channelGroupName);
            para.put("channelGroupId", channelGroupId);
            // If SourceFailureTracker has not recorded a flow name, whatever its getter returns is
            // sent.
            para.put("name", SourceFailureTracker.getInstance().getFlowName());

            TeaTracker.track("source_failure", para);
        } catch (Throwable e) {

        }
    }

    /**
     * Unlike trackSourceFailure, the caller supplies the flow name here directly.
     */
    public static void trackSourceFailureShow(String channelName, String channelId, String channelGroupName, String channelGroupId, String name) {
        try {
            JSONObject para = new JSONObject();
            para.put("channelName", channelName);
            para.put("channelId", channelId);
            para.put("channelGroupName", channelGroupName);
            para.put("channelGroupId", channelGroupId);
            para.put("name", name);

            TeaTracker.track("source_failure_show", para);
        } catch (Throwable e) {

        }
    }

    /**
     * group_pos is turned into a string by joining it with an empty string, matching
     * trackChannelRecommendPlay.
     */
    public static void trackSourceFailurePlay(String channelName, String channelId, String channelGroupName, String channelGroupId, String name, int group_pos) {
        try {
            JSONObject para = new JSONObject();
            para.put("channelName", channelName);
            para.put("channelId", channelId);
            para.put("channelGroupName", channelGroupName);
            para.put("channelGroupId", channelGroupId);
            para.put("name", name);
            para.put("group_pos", group_pos + "");

            TeaTracker.track("source_failure_play", para);
        } catch (Throwable e) {

        }
    }

    /**
     * The channel id key is spelled "channleId" in this event, so queries must use that exact key,
     * which differs from the "channelId" used elsewhere.
     */
    public static void trackClickOkEnterChannel(String channelName, String channelId, String channelGroupName, String channelGroupId, String channelType) {
        try {
            JSONObject para = new JSONObject();
            para.put("channelName", channelName);
            para.put("channleId", channelId);
            para.put("channelGroupName", channelGroupName);
            para.put("channelGroupId", channelGroupId);
            para.put("channelType", channelType);

            TeaTracker.track("click_ok_enter_channel", para);
        } catch (JSONException e) {

        }
    }

    /**
     * Generic entry point for callers that build their own payload. An empty or null event name,
     * or a null params object, is ignored silently rather than sent.
     */
    public static void trackEvent(String eventName, JSONObject params) {
        // Both checks must pass before TeaTracker.track is called; a valid params object with an
        // empty name is dropped.
        if (!TextUtils.isEmpty(eventName) && params != null) {
            try {
                TeaTracker.track(eventName, params);
            } catch (Exception e) {

            }
        }
    }

    /**
     * The ad content is sent under the all-lowercase key "adcontent".
     */
    public static void trackRightKeyAdSwitch(String adContent) {
        try {
            JSONObject para = new JSONObject();
            para.put("adcontent", adContent);

            TeaTracker.track("right_key_ad_switch", para);
        } catch (Throwable e) {

        }
    }
    /**
     * Uses the no-property track overload. trackRightKeyAdShowMaterial below sends a separate
     * event that includes the material name.
     */
    public static void trackRightKeyAdShow() {
        TeaTracker.track("right_key_ad_show");
    }

    /**
     * The material name goes under "materialName" in the new_right_key_ad_show event.
     */
    public static void trackRightKeyAdShowMaterial(String material) {
        try {
            JSONObject param = new JSONObject();
            param.put("materialName", material);

            TeaTracker.track("new_right_key_ad_show", param);
        } catch (Exception e) {

        }
    }

    public static void trackRightKeyContentShow() {
        try {
            TeaTracker.track("new_right_key_content_show", new JSONObject());
        } catch (Exception e) {

        }
    }

    /**
     * Sends the channel and program names of the content item chosen from the right-key panel.
     */
    public static void trackRightKeyContentClick(String channelName, String programName) {
        try {
            JSONObject param = new JSONObject();
            param.put("channelName", channelName);
            param.put("programName", programName);

            TeaTracker.track("new_right_key_content_click", param);
        } catch (Exception e) {

        }
    }

    /**
     * Maps the channel, episode and ad identifiers to keys, using "channelID" and "adID" with
     * uppercase ID.
     */
    public static void trackInterAdShow(String channelName, String channelId, String episode, String adId, String adName) {
        try {
            JSONObject para = new JSONObject();
            para.put("channelName", channelName);
            para.put("channelID", channelId);
            para.put("episode", episode);
            para.put("adID", adId);
            para.put("adName", adName);

            TeaTracker.track("inter_ad_show", para);
        } catch (Exception e) {

        }
    }

    public static void trackSongShow() {
        try {
            TeaTracker.track("song_show", new JSONObject());
        } catch (Throwable e) {

        }
    }


    /**
     * Sends the unlocked channel's name, id, group name, group id and the unlock type.
     */
    public static void trackExclusiveUnlock(String name, String id, String groupName, String groupId, String type) {
        try {
            JSONObject para = new JSONObject();
            para.put("channelName", name);
            para.put("channelId", id);
            para.put("channelGroupName", groupName);
            para.put("channelGroupId", groupId);
            para.put("type", type);

            TeaTracker.track("exclusive_unlock", para);
        } catch (Throwable e) {

        }
    }

    /**
     * Sends only the channel name; trackAutoUnlockShow below sends the unlock way instead.
     */
    public static void trackAutoUnlock(String channelName) {
        try {
            JSONObject para = new JSONObject();
            para.put("channelName", channelName);

            TeaTracker.track("auto_unlock", para);
        } catch (Exception e) {

        }
    }

    public static void trackAutoUnlockShow(String unlockWay) {
        try {
            JSONObject para = new JSONObject();
            para.put("unlockWay", unlockWay);

            TeaTracker.track("autounlock_show", para);
        } catch (Exception e) {

        }
    }

    /**
     * Same four channel keys as the other recommendation events, plus the recommendation name.
     */
    public static void trackChannelRecommendShow(String channelName, String channelId, String channelGroupName, String channelGroupId, String name) {
        try {
            JSONObject para = new JSONObject();
            para.put("channelName", channelName);
            para.put("channelId", channelId);
            para.put("channelGroupName", channelGroupName);
            para.put("channelGroupId", channelGroupId);
            para.put("name", name);

            TeaTracker.track("channel_recommend_show", para);
        } catch (Throwable e) {

        }
    }

    /**
     * Adds the group position as a string to the recommendation show payload.
     */
    public static void trackChannelRecommendPlay(String channelName, String channelId, String channelGroupName, String channelGroupId, String name, int group_pos) {
        try {
            JSONObject para = new JSONObject();
            para.put("channelName", channelName);
            para.put("channelId", channelId);
            para.put("channelGroupName", channelGroupName);
            para.put("channelGroupId", channelGroupId);
            para.put("name", name);
            para.put("group_pos", group_pos + "");

            TeaTracker.track("channel_recommend_play", para);
        } catch (Throwable e) {

        }
    }



    /**
     * Sends the raw duration number and the init flag; the unit of the duration is whatever the
     * caller measured.
     */
    public static void trackUpdateData(long timeDuration, boolean isInit) {
        JSONObject param = new JSONObject();
        try {
            param.put("timeDuration", timeDuration);
            param.put("init", isInit);
        } catch (JSONException e1) {

        }
        TeaTracker.track("updateData", param);
    }

    /**
     * Same payload shape as trackUpdateData, under its own event name.
     */
    public static void trackCheckAppUpdate(long timeDuration, boolean isInit) {
        JSONObject param = new JSONObject();
        try {
            param.put("timeDuration", timeDuration);
            param.put("init", isInit);
        } catch (JSONException e1) {

        }
        TeaTracker.track("checkAppUpdate", param);
    }


    /**
     * Sends one user_define_cha event per non-null entry in list. list must be non-null, because
     * the loop reads it directly.
     */
    public static void trackUserDefineChannels(Context context, List<UserChannel> list) {
        JSONObject param = new JSONObject();
        try {
            // The device id and user id are put once before the loop, so every event from this
            // call carries the same pair.
            param.put("uuid", PermanentDataStore.getInstance(context).getDeviceId());
            param.put("uid", LoginManager.getInstance().getUserId());
        } catch (JSONException e2) {

        }
        // Null entries are skipped; an empty list sends nothing, though the id lookups above still
        // run.
        for (UserChannel userChannel : list) {
            if(userChannel == null) {
                continue;
            }
            try {
                // The same param object is used on every pass: chaUrl and chaName are overwritten
                // each time before track is called.
                param.put("chaUrl", userChannel.getUrl());
                param.put("chaName", userChannel.getName());
                TeaTracker.track("user_define_cha", param);
            } catch (JSONException e) {

            }

        }
    }

    /**
     * Records the outcome of a promotional prompt. When the click argument equals the fixed "yes"
     * label, the current time is first stored in SessionRecorder as the last click time.
     */
    public static void trackPromptShow(String spreadType, String adName, String adClick, String adCancel, String adShow) {
        try {

            // The time is recorded before the event is built, so it is kept even if a put below
            // throws.
            if("是".equals(adClick)) {
                SessionRecorder.getInstance().recordClickTime(AppSettings.getInstance().getCurrentTime());
            }

            JSONObject para = new JSONObject();
            para.put("showType", spreadType);
            para.put("adName", adName);
            para.put("succesClick", adClick);
            para.put("shutDown", adCancel);
            para.put("succesShow", adShow);

            TeaTracker.track("prompt_show", para);
        } catch (Exception e) {

        }
    }

    /**
     * Unlike most methods here, a failure while building the payload prints the stack trace and
     * returns without sending the event.
     */
    public static void trackSetClick(String tv) {
        JSONObject param = new JSONObject();
        try {
            param.put("name", tv);
        } catch (Exception e) {
            // Returning inside the catch is what stops the track call below from running with an
            // empty payload.
            e.printStackTrace();
            return;
        }
        TeaTracker.track("set_click", param);
    }

    /**
     * The second argument, town, is sent under "albumType", and the first, textType, under
     * "returnType".
     */
    public static void trackAlbumClickReturn(String textType, String town) {
        try {
            JSONObject param = new JSONObject();
            param.put("albumType", town);
            param.put("returnType", textType);

            TeaTracker.track("album_click_return", param);
        } catch (Throwable e) {

        }
    }

    /**
     * context is accepted but not used; only the button name is sent.
     */
    public static void trackAlbumDisplayList(Context context, String name) {
        try {
            JSONObject para = new JSONObject();
            para.put("buttonType", name);

            TeaTracker.track("album_display_list", para);
        } catch (Throwable e) {

        }
    }

    /**
     * A null picture id is sent as an empty string under "picTitle".
     */
    public static void trackMealCarouselPic(String picId) {

        JSONObject param = new JSONObject();
        try {
            param.put("picTitle", picId == null ? "" : picId);
        } catch (JSONException e) {

        }
        TeaTracker.track("meal_carousel_pic", param);
    }

    /**
     * Sends the lifecycle state string; only JSONException is caught, so a failure inside track
     * itself is not caught here.
     */
    public static void trackLifeCycle(String state) {
        try {
            JSONObject param = new JSONObject();
            param.put("state", state);
            TeaTracker.track("life_cycle", param);
        } catch (JSONException e) {

        }
    }

    /**
     * Sends the channel name under "playName".
     */
    public static void trackCctvUp(String cha_name) {

        JSONObject param = new JSONObject();
        try {
            param.put("playName", cha_name);
        } catch (JSONException e) {

        }
        TeaTracker.track("cctv_up", param);
    }

    /**
     * The brand comes from ConfigManager rather than from Build.BRAND, so it reflects the
     * configured value.
     */
    public static void trackWhitelist() {
        try {
            JSONObject para = new JSONObject();
            para.put("brand", ConfigManager.getInstance().getBrand());
            TeaTracker.track("whitelist", para);
        } catch (Throwable e) {

        }
    }

    /**
     * Maps the four arguments to the same channel and group keys used by the source failure
     * events.
     */
    public static void trackCopyrightRestricted(String name, String channel_id, String grouping, String group_id) {
        try {
            JSONObject para = new JSONObject();
            para.put("channelName", name);
            para.put("channelId", channel_id);
            para.put("channelGroupName", grouping);
            para.put("channelGroupId", group_id);

            TeaTracker.track("copyright_restricted", para);
        } catch (Throwable e) {

        }
    }

    /**
     * Sends the change type and album type of a video switch inside the album.
     */
    public static void trackAlbumChangeVideo(String type, String town) {
        try {
            JSONObject para = new JSONObject();
            para.put("changeType", type);
            para.put("albumType", town);

            TeaTracker.track("album_change_video", para);
        } catch (Throwable e) {

        }
    }

    /**
     * Sends the flow name under "flow_name"; the event is sent even if the put fails.
     */
    public static void trackFlowPicShow(String name) {
        JSONObject param = new JSONObject();
        try {
            param.put("flow_name", name);
        } catch (JSONException e2) {

        }

        TeaTracker.track("flow_pic_show", param);
    }

    /**
     * videoType 1 picks one fixed title label and any other value picks the album label. Login and
     * ad-free status become fixed yes or no labels, and a null title becomes an empty string. The
     * town argument is not sent.
     */
    public static void trackEnterTvPhoto(Context context, int videoType, String flowMaterialName, String type, String town) {
        JSONObject param = new JSONObject();
        try {
            // The same two-way videoType mapping is used in trackLeaveTvPhoto, so enter and leave
            // events can be matched.
            param.put("videoType", videoType == 1 ? "宣传片" : "电视相册");
            param.put("videoTitle", flowMaterialName == null ? "" : flowMaterialName);
            param.put("loginStatus", LoginManager.getInstance().isLoggedIn() ? "是" : "否");
            param.put("vipStatus", VipAccess.isAdFree(context) ? "是" : "否");
            param.put("enterPath", type);
        } catch (JSONException e) {

        }

        TeaTracker.track("enter_tv_photo_v2", param);
    }

    /**
     * Builds the same base fields as trackEnterTvPhoto, but takes the enter path from
     * ChannelManager instead of an argument.
     */
    public static void trackLeaveTvPhoto(Context context, int videoType, String flowMaterialName, long playDur, long duration) {
        JSONObject param = new JSONObject();
        try {
            param.put("videoType", videoType == 1 ? "宣传片" : "电视相册");
            param.put("videoTitle", flowMaterialName == null ? "" : flowMaterialName);
            param.put("loginStatus", LoginManager.getInstance().isLoggedIn() ? "是" : "否");
            param.put("vipStatus", VipAccess.isAdFree(context) ? "是" : "否");
            // playDur is treated as milliseconds and sent as whole seconds; for example 61,500
            // becomes 61.
            param.put("playDur", playDur / 1000L);
            param.put("playCount", duration);
            // The enter path is read from ChannelManager when the user leaves, so it reflects
            // whatever ChannelManager holds at that moment.
            param.put("enterPath", ChannelManager.getInstance().getEnterPath());

        } catch (JSONException e) {

        }

        TeaTracker.track("leave_tv_photo_v2", param);
    }

    /**
     * Sends the user's balances and benefit times, but only after three gates: the login state
     * passes, payment is enabled and coins are enabled. If any gate fails, nothing is sent.
     */
    public static void trackStartAttributeConsumption(Context context) {
        // True for a logged-out user, and for a logged-in user only when the session is valid; a
        // logged-in user with an invalid session stops here.
        boolean isloged = (!LoginManager.getInstance().isLoggedIn() || (LoginManager.getInstance().isLoggedIn() && UserSession.getInstance().isLoginValid()));
        if(!isloged) {
            return;
        }

        // The payment and coin checks come before any value is read, so their getters are not
        // called when a feature is disabled.
        if  (!PaymentRepo.getInstance().isEnabled()) {
            return;
        }

        if  (!CoinRepo.getInstance().isEnabled()) {
            return;
        }
        JSONObject param = new JSONObject();
        try {
            param.put("logon_status", LoginManager.getInstance().isLoggedIn() ? "是" : "否");
            param.put("free_ad_user", !VipAccess.isAdFree(context) ? "否" : "是");
            param.put("free_ad_time", VipStatusChecker.getAdFreeTime(context));
            param.put("free_shopping_time", VipStatusChecker.getShoppingFreeTime(context));
            param.put("exclusive_time", UserSession.getInstance().getExclusiveTime());
            // -1 marks a missing cash or coin object, so a real zero balance can be told apart
            // from data that was not loaded.
            param.put("cash_extent", PaymentRepo.getInstance().getCash() == null ? -1 : PaymentRepo.getInstance().getCash().getAmount());
            param.put("coinhold_extent", CoinRepo.getInstance().getCoinInfo() == null ? -1 : CoinRepo.getInstance().getCoinInfo().getCoin());
        } catch (JSONException e) {

        }

        TeaTracker.track("startattribute_consumption", param);
    }

    /**
     * Sends the selected channel name under "name"; trackClickChannel below uses the same key for
     * clicks.
     */
    public static void trackSelectChannel(String channel_name) {
        try {
            JSONObject para = new JSONObject();
            para.put("name", channel_name);

            TeaTracker.track("select_channel", para);
        } catch (Exception e) {

        }
    }


    public static void trackClickChannel(String channel_name) {
        try {
            JSONObject para = new JSONObject();
            para.put("name", channel_name);

            TeaTracker.track("click_channel", para);
        } catch (Exception e) {

        }
    }


    /**
     * The category name goes under "name"; trackSelectCategoryIn below sends the same key under
     * its own event name.
     */
    public static void trackSelectCategory(String categoryName) {
        try {
            JSONObject para = new JSONObject();
            para.put("name", categoryName);

            TeaTracker.track("select_category", para);
        } catch (Exception e) {

        }
    }


    public static void trackSelectCategoryIn(String categoryName) {
        try {
            JSONObject para = new JSONObject();
            para.put("name", categoryName);

            TeaTracker.track("select_category_in", para);
        } catch (Exception e) {

        }
    }

    /**
     * Shared base payload for the channel-aware events. It holds the current channel's name and
     * id, and the group name and id when LiveChannelManager can find the group. With no current
     * channel the object is returned with no properties.
     */
    public static JSONObject buildChannelParams() {
        JSONObject para = null;
        try {
            para = new JSONObject();

            // The channel is read once into a local, so the name, id and group lookup all refer to
            // the same channel.
            Channel channel = ChannelController.getCurrentChannel();
            if(channel != null) {
                para.put("channelName", channel.getName());
                para.put("channelId", channel.getId());
                // The group is looked up from the channel through LiveChannelManager rather than
                // taken from ChannelController.getCurrentGroup, so it can differ from the group
                // other events report.
                ChannelGroup channelGroup = LiveChannelManager.getInstance().findGroup(channel);
                if(channelGroup != null) {
                    para.put("channelGroupName", channelGroup.getName());
                    para.put("channelGroupId", channelGroup.getId());
                }
            }
        } catch (Throwable e) {

        }

        // Callers add their own keys to the returned object, so a new object is built on every
        // call.
        return para;
    }

    /**
     * Recomputes the shared vipRemainDays from UserSession's expiry time and AppSettings' current
     * time. Non-VIP users and any failure leave it at 0.
     */
    public static void refreshVipRemainDays() {
        // The field is reset first, so the early return for non-VIP users leaves 0 rather than an
        // older count.
        vipRemainDays = 0;
        if(!UserSession.getInstance().isVip()) {
            return;
        }
        try {

            // day1 is milliseconds left; zero or less skips both steps and keeps 0.
            long day1 = UserSession.getInstance().getVipExpireTime() - AppSettings.getInstance().getCurrentTime();


            if(day1 > 0) {
                // Any leftover part of a day counts as one extra day; for example 90,000,000 ms
                // leaves a remainder of 3,600,000 and adds 1.
                if(day1 % (1000 * 60 * 60 * 24) > 0) {
                    vipRemainDays++;
                }
                // Then the whole days are added: (90,000,000 - 3,600,000) / 86,400,000 = 1, so the
                // total is 2.
                vipRemainDays += (day1 - day1 % (1000 * 60 * 60 * 24))  / (1000 * 60 * 60 * 24);
            }


        } catch (Exception e) {
            // A failure partway through could leave a partial count, so it is forced back to 0.
            vipRemainDays = 0;
        }


    }

    /**
     * The package name goes under "apkName" and the app name under "from".
     */
    public static void trackApkLaunch(String packageName, String appName) {
        JSONObject param = new JSONObject();
        try {
            param.put("apkName", packageName);
            param.put("from", appName);

        } catch (JSONException e) {

        }
        TeaTracker.track("apk_launch", param);
    }

    /**
     * Reports a VIP payment outcome with its duration in seconds. vipRemain is read from the
     * shared field without refreshing it, so it holds the count from the last refreshVipRemainDays
     * call.
     */
    public static void trackVipPay(String errMsg, String pay, String priceCode, String price, long startTime) {
        try {

            // The elapsed milliseconds since startTime are cast to int first and then divided by
            // 1000, so 4,500 ms gives 4 seconds.
            int duration = (int) (System.currentTimeMillis() - startTime) / 1000;

            JSONObject para = new JSONObject();
            para.put("status", errMsg);
            para.put("priceCode", priceCode);
            para.put("location", pay);
            para.put("duration", duration);
            para.put("price", price);
            // The cached count is sent as a string; if nothing has refreshed it yet, this is the
            // field's starting value of 0.
            para.put("vipRemain", vipRemainDays + "");

            TeaTracker.track("vip_pay", para);
        } catch (Throwable e) {

        }
    }

    /**
     * synchronized makes the check and the set of okHttpReported one atomic step for callers of
     * this method, so only one event is sent while the flag stays true.
     */
    public static synchronized void reportOkHttpCache(){
        // The flag is set before the payload is built, so a failed put still counts as reported
        // and no retry happens.
        if (okHttpReported) {
            return;
        }
        // okHttpReported is a public static field, so the once-only rule holds only while no other
        // code sets it back to false.
        okHttpReported = true;
        JSONObject param = new JSONObject();
        try {
            param.put("b", Build.BRAND);
            param.put("m", Build.MODEL);
            param.put("a", Build.VERSION.SDK_INT);
        } catch (JSONException e) {

        }
        TeaTracker.track("okhttpcache", param);
    }

    /**
     * Always sends the fixed pair start=success; there are no inputs.
     */
    public static void trackVipStartup() {
        try {
            JSONObject param = new JSONObject();
            param.put("start", "success");
            TeaTracker.track("vip_startup", param);
        } catch (Throwable e) {

        }
    }

    /**
     * text2 goes under "showTime", checkResultStr under "options" and selectStr under
     * "chooseAnswer".
     */
    public static void trackLightInteractiveResult(String type, String name, String text2, String checkResultStr, String selectStr) {
        try {
            JSONObject para = new JSONObject();
            para.put("type", type);
            para.put("name", name);
            para.put("showTime", text2);
            para.put("options", checkResultStr);
            para.put("chooseAnswer", selectStr);
            TeaTracker.track("light_interactive_result", para);
        } catch (Throwable e) {

        }
    }

    /**
     * Same event name and keys as trackLightInteractiveResult, but without "chooseAnswer", for
     * results with no chosen answer.
     */
    public static void trackLightInteractiveResultSimple(String type, String name, String text2, String checkResultStr) {
        try {
            JSONObject para = new JSONObject();
            para.put("type", type);
            para.put("name", name);
            para.put("showTime", text2);
            para.put("options", checkResultStr);
            TeaTracker.track("light_interactive_result", para);
        } catch (Throwable e) {

        }
    }


    /**
     * The arguments go under keys that differ from their names: keyword to "name", message to
     * "label", status to "blessing" and way to "type".
     */
    public static void trackSongPopup(String keyword, String message, String status, String way) {
        try {
            JSONObject para = new JSONObject();
            para.put("name", keyword);
            para.put("label", message);
            para.put("blessing", status);
            para.put("type", way);

            TeaTracker.track("song_popup", para);
        } catch (Throwable e) {

        }
    }

    /**
     * Sends the single and combined coupon ids with the coupon name, value and price code when a
     * coupon is shown.
     */
    public static void trackVipCouponDisplay(String singleCouponID, String combinecouponID, String name, String value, String priceCode) {
        try {
            JSONObject para = new JSONObject();
            para.put("singlecouponID", singleCouponID);
            para.put("combinecouponID", combinecouponID);
            para.put("name", name);
            para.put("value", value);
            para.put("priceCode", priceCode);

            TeaTracker.track("vip_coupon_display", para);
        } catch (Exception e) {

        }
    }

    /**
     * Adds a send-mode label to the coupon payment event, based on whether CouponScheduler holds
     * the combined coupon id as a group.
     */
    public static void trackVipCouponPay(String singleCouponID, String combinecouponID, String name, String value, String priceCode, String type, String price) {
        try {
            JSONObject para = new JSONObject();
            para.put("singlecouponID", singleCouponID);
            para.put("combinecouponID", combinecouponID);
            // A known group id gives the delayed-send label; otherwise, including a null id, the
            // result depends on hasGroupId and picks the immediate label when it returns false.
            para.put("autosendType", CouponScheduler.getInstance().hasGroupId(combinecouponID) ? "延时发送" : "立即发送");
            para.put("name", name);
            para.put("value", value);
            para.put("priceCode", priceCode);
            para.put("type", type);
            para.put("price", price);

            TeaTracker.track("vip_coupon_pay", para);
        } catch (Exception e) {

        }
    }


    /**
     * The argument is sent under "priceCode" whatever its parameter name suggests.
     */
    public static void trackAbandonPayClick(String isAbandonPayClicked) {
        try {
            JSONObject param = new JSONObject();
            param.put("priceCode", isAbandonPayClicked);
            TeaTracker.track("abandonpay_click", param);
        } catch (Exception e) {

        }

    }
    /**
     * Sends the package name, code and price shown on the meal page.
     */
    public static void trackShowMeal(String packageName, String packageCode, String packagePrice) {
        try {
            JSONObject para = new JSONObject();
            para.put("name", packageName);
            para.put("code", packageCode);
            para.put("price", packagePrice);

            TeaTracker.track("show_meal", para);
        } catch (Throwable e) {

        }
    }

    /**
     * Both watch-good events carry no properties.
     */
    public static void trackWatchGoodGroup() {
        TeaTracker.track("watch_good_group");
    }

    public static void trackWatchGoodPlay() {
        TeaTracker.track("watch_good_play");
    }

    /**
     * isSuccess selects one of two fixed labels for "show_state"; the error message is sent as
     * given, including when null.
     */
    public static void trackShowNewProductWeb(boolean isSuccess, String isError) {
        JSONObject param = new JSONObject();
        try {
            // The label is chosen from the boolean before the put, so the key is always present
            // even when the error message is empty.
            param.put("show_state", isSuccess ? "成功" : "失败");
            param.put("error_message", isError);
        } catch (JSONException e) {

        }
        TeaTracker.track("show_new_product_web", param);
    }
}
