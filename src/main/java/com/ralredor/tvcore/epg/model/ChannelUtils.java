/*
 * Classifies EPG channel records by their tag code, id prefix, numeric channel type, function code
 * or offline import group, and most checks return false for a null channel. Every method first
 * hands its arguments to the Robust PatchProxy; when a loaded hot patch reports isSupported, the
 * patched result is returned instead of running the body. The tag-based checks funnel through
 * tagChannel into tag, which matches one whole entry of a comma-separated tag code. isImport
 * consults the offline program group and custom channel registries, and isAdvance combines a
 * per-channel flag with a global switch read through a Context.
 */
package com.ralredor.tvcore.epg.model;

import android.content.Context;
import android.text.TextUtils;

import com.ralredor.tvcore.config.GlobalSwitchConfig;
import com.ralredor.tvcore.entity.OfflineProgram;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.core.CustomChannelManager;
import app.core.OfflineProgramManager;
import app.core.AppointFlags;
import app.core.StringUtils;

public class ChannelUtils {

    /**
     * Exact channel id that isLoginChannel matches; ids are compared whole, not by prefix.
     */
    public static String CHANNEL_ID_LOGIN = "login_tag";

    /**
     * Exact channel id that isEventChannel matches.
     */
    public static String CHANNEL_ID_EVENT = "event_tag";

    public static String CHANNEL_ID_FLOW_UN_DIR = "flow_un_dir_tag";

    /**
     * Channel type codes compared with getChaType; isDsjLive treats every value from 0 to 9 as
     * live, so both 0 and 1 count as live while 10 does not.
     */
    public static final int CHANNEL_TYPE_DSJ_LIVE = 0;

    public static final int CHANNEL_TYPE_FLOW_DSJ_LIVE = 1;

    /**
     * Flow types: isFlow accepts 1, 21, 22 and 31 together, while isCommonFlow, isUndirFlow and
     * isRecommendFlow each match exactly one of 21, 22 and 31.
     */
    public static final int CHANNEL_TYPE_FLOW_RECOMMEND_DSJ_LIVE = 31;

    public static final int CHANNEL_TYPE_UN_DIR_AD_FLOW = 22;

    public static final int CHANNEL_TYPE_AD_FLOW = 21;

    public static final int CHANNEL_TYPE_PPTV_LUNBO = 10;

    /**
     * Function codes compared with getChannelFunc by isLock (1), isViewingHall (2) and isDiscovery
     * (9); a channel holds one function value, so at most one of those checks is true.
     */
    public static int FUNCTION_NORMAL = 0;

    public static int FUNCTION_LOCK = 1;

    public static int FUNCTION_VIEWING_HALL = 2;

    public static int FUNCTION_DISCOVERY = 9;

    public static final int IMPORT_TYPE_NO = 0;

    public static final int IMPORT_TYPE_YES = 1;

    public static final int IMPORT_TYPE_HALF_YES = 2;

    public static final int IMPORT_TYPE_THIRD_PARTY = 3;

    public static final int IMPORT_TYPE_OPEN = 4;

    /**
     * Tag entries looked up in a channel's comma-separated tag code by isLunboChannel and
     * isAdChannel.
     */
    public static final String TAG_LUNBO = "lb";

    public static final String TAG_AD = "adChannel";

    /**
     * Robust hot-patch hook passed to every PatchProxy.proxy call in this class; a patch installs
     * its redirect here to replace method bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 是否是轮播台
     *
     * @param channel 电视台
     * @return 是否是轮播台
     */
    public static boolean isLunboChannel(ChannelGroupOuterClass.Channel channel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channel}, null, changeQuickRedirect, true, 5678, new Class[]{ChannelGroupOuterClass.Channel.class}, Boolean.TYPE);
        // When a loaded patch claims this call, its boxed Boolean is returned and the original
        // check below is skipped; the same guard opens every method in the class.
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Lunbo status is only the presence of the exact "lb" entry in the tag code, e.g.
        // "cctv,lb" gives true; the channel type is not consulted.
        return tagChannel(channel, TAG_LUNBO);
    }

    /**
     * 是否是广告电视台
     *
     * @param channel 电视台
     * @return 是否需要广告
     */
    public static boolean isAdChannel(ChannelGroupOuterClass.Channel channel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channel}, null, changeQuickRedirect, true, 5679, new Class[]{ChannelGroupOuterClass.Channel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Same tag lookup with "adChannel"; ad status likewise ignores chaType.
        return tagChannel(channel, TAG_AD);
    }

    /**
     * 根据标签判断是否是某个类型的电视台
     *
     * @param channel 电视台
     * @return 是否是指定标签的电视台
     */
    public static boolean tagChannel(ChannelGroupOuterClass.Channel channel, String tag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channel, tag}, null, changeQuickRedirect, true, 5680, new Class[]{ChannelGroupOuterClass.Channel.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null channel short-circuits to false before getTagCode is read.
        if (channel == null) { return false; }
        return tag(channel.getTagCode(), tag);
    }

    /**
     * Returns true when tag equals one whole entry of tagCode; matching is case-sensitive and
     * untrimmed, so "cctv,lb" matches "lb" but "cctv, lb" does not, since its second entry is "
     * lb".
     */
    public static boolean tag(String tagCode, String tag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tagCode, tag}, null, changeQuickRedirect, true, 5681, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null or empty tagCode means the channel carries no tags, so nothing can match.
        if (StringUtils.isEmpty(tagCode)) { return false; }
        // String.split drops trailing empty entries, so an input such as "," yields an empty array
        // and the method falls through to false.
        String tagArr[] = tagCode.split(",");
        if (tagArr.length > 0) {
            for (String t : tagArr) {
                if (tag.equals(t)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 是否是登入电视台频道
     *
     * @param channel 电视台
     * @return 是否是登入电视台频道
     */
    public static boolean isLoginChannel(ChannelGroupOuterClass.Channel channel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channel}, null, changeQuickRedirect, true, 5682, new Class[]{ChannelGroupOuterClass.Channel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (channel == null) { return false; }
        // The constant is the receiver of equals, so a null id yields false.
        return CHANNEL_ID_LOGIN.equals(channel.getId());
    }

    /**
     * 是否是事件专区频道
     *
     * @param channel 电视台
     * @return 是否是事件专区台
     */
    public static boolean isEventChannel(ChannelGroupOuterClass.Channel channel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channel}, null, changeQuickRedirect, true, 5683, new Class[]{ChannelGroupOuterClass.Channel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (channel == null) { return false; }
        return CHANNEL_ID_EVENT.equals(channel.getId());
    }

    /**
     * 是否是流量频道（普通、推荐和无定向）
     *
     * @param channel 频道
     */
    public static boolean isFlow(ChannelGroupOuterClass.Channel channel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channel}, null, changeQuickRedirect, true, 5684, new Class[]{ChannelGroupOuterClass.Channel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (channel == null) { return false; }
        // Four types count as flow; type 1 also lies inside the 0 to 9 live range, so such a
        // channel is both flow here and live to isDsjLive.
        return channel.getChaType() == CHANNEL_TYPE_AD_FLOW || channel.getChaType() == CHANNEL_TYPE_FLOW_DSJ_LIVE
                || channel.getChaType() == CHANNEL_TYPE_FLOW_RECOMMEND_DSJ_LIVE || channel.getChaType() == CHANNEL_TYPE_UN_DIR_AD_FLOW;
    }

    /**
     * 是否是无定向流量频道
     *
     * @param channel 频道
     */
    public static boolean isUndirFlow(ChannelGroupOuterClass.Channel channel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channel}, null, changeQuickRedirect, true, 5691, new Class[]{ChannelGroupOuterClass.Channel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (channel == null) { return false; }
        return channel.getChaType() == CHANNEL_TYPE_UN_DIR_AD_FLOW;
    }

    /**
     * 是否是普通流量频道
     *
     * @param channel 频道
     */
    public static boolean isCommonFlow(ChannelGroupOuterClass.Channel channel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channel}, null, changeQuickRedirect, true, 5686, new Class[]{ChannelGroupOuterClass.Channel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (channel == null) { return false; }
        return channel.getChaType() == CHANNEL_TYPE_AD_FLOW;
    }

    /**
     * 是否是推荐流量频道
     *
     * @param channel 频道
     */
    public static boolean isRecommendFlow(ChannelGroupOuterClass.Channel channel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channel}, null, changeQuickRedirect, true, 5685, new Class[]{ChannelGroupOuterClass.Channel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (channel == null) { return false; }
        return channel.getChaType() == CHANNEL_TYPE_FLOW_RECOMMEND_DSJ_LIVE;
    }

    /**
     * 是否是直播台类型（类型值 0 到 9）
     *
     * @param channel 频道
     */
    public static boolean isDsjLive(ChannelGroupOuterClass.Channel channel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channel}, null, changeQuickRedirect, true, 5692, new Class[]{ChannelGroupOuterClass.Channel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (channel == null) { return false; }
        // Accepts 0 through 9; type 10 (PPTV lunbo) and the flow types 21, 22 and 31 fall outside.
        return channel.getChaType() >= 0 && channel.getChaType() < 10;
    }

    /**
     * 判断是否是自定义频道
     *
     * @param channel 频道
     */
    public static boolean isCustomChannel(ChannelGroupOuterClass.Channel channel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channel}, null, changeQuickRedirect, true, 5693, new Class[]{ChannelGroupOuterClass.Channel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (channel == null || StringUtils.isEmpty(channel.getId())) { return false; }
        // A custom channel's id is "custom_" plus its name, e.g. name "News" needs id
        // "custom_News"; renaming a channel without updating its id breaks the match, and a null
        // name concatenates as "null".
        return channel.getId().equals("custom_" + channel.getName());
    }

    /**
     * 判断是否真的是导入频道
     *
     */
    public static boolean isImport(ChannelGroupOuterClass.Channel channel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channel}, null, changeQuickRedirect, true, 5694, new Class[]{ChannelGroupOuterClass.Channel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Channels without an offline program group are never imports, and strict groups are
        // rejected before any other rule is tried.
        OfflineProgramManager.ProgramGroup group = OfflineProgramManager.getInstance().getProgramGroup(channel);
        if (group == null || group.isStrict()) { return false; }
        // When the program flag is set, every non-strict grouped channel counts as imported.
        if (AppointFlags.getProgramFlag()) { return true; }
        // Group type 0 counts as imported without any name check.
        if (group.getType() == 0) { return true; }
        String name = channel.getName();
        // Otherwise the channel is an import only if the custom channel registry knows its display
        // name or the channel name stored on the group's first offline program.
        if (CustomChannelManager.getInstance(null).containsChannel(name)) { return true; }
        try {
            // get(0) throws on an empty program list; the catch turns that, or any other failure
            // in this lookup, into false.
            OfflineProgram offlineProgram = group.getPrograms().get(0);
            String channelName = offlineProgram.getChannelName();
            if (CustomChannelManager.getInstance(null).containsChannel(channelName)) { return true; }
        } catch (Exception e) {
            return false;
        }

        return false;
    }

    /**
     * 判断是否是以下重点频道：中央电视台，卫视台
     *
     * @param channel 频道
     * @return 是否是指定的频道
     */
    public static boolean isImportantChannel(ChannelGroupOuterClass.Channel channel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channel}, null, changeQuickRedirect, true, 5695, new Class[]{ChannelGroupOuterClass.Channel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null channel becomes an empty tag, so TextUtils.isEmpty ends the check with false.
        String tag = channel == null ? "" : channel.getTagCode();
        if (TextUtils.isEmpty(tag)) { return false; }

        // Same exact comma-separated matching as tag(), accepting either "cctv" or "wstv"; e.g.
        // "wstv,lb" gives true while "CCTV" gives false.
        String[] codes = tag.split(",");
        if (codes.length > 0) {
            for (String code : codes) {
                if ("cctv".equals(code) || "wstv".equals(code)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否是加锁功能频道
     *
     * @param channel 频道
     */
    public static boolean isLock(ChannelGroupOuterClass.Channel channel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channel}, null, changeQuickRedirect, true, 5696, new Class[]{ChannelGroupOuterClass.Channel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (channel == null) { return false; }
        return channel.getChannelFunc() == FUNCTION_LOCK;
    }

    /**
     * 是否是观影厅功能频道
     *
     * @param channel 频道
     */
    public static boolean isViewingHall(ChannelGroupOuterClass.Channel channel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channel}, null, changeQuickRedirect, true, 5697, new Class[]{ChannelGroupOuterClass.Channel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (channel == null) { return false; }
        return channel.getChannelFunc() == FUNCTION_VIEWING_HALL;
    }

    /**
     * 判断是否开启节目单提前量
     *
     */
    public static boolean isAdvance(Context context, ChannelGroupOuterClass.Channel channel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, channel}, null, changeQuickRedirect, true, 5698, new Class[]{Context.class, ChannelGroupOuterClass.Channel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (channel == null) { return false; }
        // Both the global ahead-time switch and the channel's own isAdvance flag must be on; the
        // Context serves only to reach the GlobalSwitchConfig instance.
        return GlobalSwitchConfig.getInstance(context).isAheadTimeEnabled() && channel.getIsAdvance();
    }

    /**
     * 发现频道
     *
     */
    public static boolean isDiscovery(ChannelGroupOuterClass.Channel channel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channel}, null, changeQuickRedirect, true, 5699, new Class[]{ChannelGroupOuterClass.Channel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (channel == null) { return false; }
        return channel.getChannelFunc() == FUNCTION_DISCOVERY;
    }

    /**
     * 判断是否是专辑频道
     */
    public static boolean isAlbum(ChannelGroupOuterClass.Channel channel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channel}, null, changeQuickRedirect, true, 5689, new Class[]{ChannelGroupOuterClass.Channel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (channel == null || StringUtils.isEmpty(channel.getId())) { return false; }
        // Album, song-station and sport channels are recognised purely by id prefix after a null
        // or empty id is rejected.
        return channel.getId().startsWith("album-");
    }

    /**
     * 判断是否是点歌台
     */
    public static boolean isSongSation(ChannelGroupOuterClass.Channel channel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channel}, null, changeQuickRedirect, true, 5688, new Class[]{ChannelGroupOuterClass.Channel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (channel == null || StringUtils.isEmpty(channel.getId())) { return false; }
        // Any "dgt-mini-" id also starts with "dgt-", so every channel isH5Channel accepts is a
        // song station here too.
        return channel.getId().startsWith("dgt-");
    }

    /**
     * 判断是否是体育频道
     */
    public static boolean isSport(ChannelGroupOuterClass.Channel channel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channel}, null, changeQuickRedirect, true, 5690, new Class[]{ChannelGroupOuterClass.Channel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (channel == null || StringUtils.isEmpty(channel.getId())) { return false; }
        return channel.getId().startsWith("sport-");
    }

    /**
     * 判断是否是小程序
     */
    public static boolean isH5Channel(ChannelGroupOuterClass.Channel channel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channel}, null, changeQuickRedirect, true, 5687, new Class[]{ChannelGroupOuterClass.Channel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (channel == null) { return false; }
        // The null id is checked inline instead of through StringUtils; an empty id fails
        // startsWith and also yields false.
        return channel.getId() != null && channel.getId().startsWith("dgt-mini-");
    }
}
