/*
 * Classifies channel groups by comparing ChannelGroup.getType() case-insensitively with fixed
 * identifier strings, and decides whether a category identifier may be deleted. All methods are
 * static and first offer the call to PatchProxy.proxy, running their own logic only when no patch
 * handles it. Every is-check returns false for a null group, and a null type also gives false
 * because equalsIgnoreCase returns false for null. canDeleteCategory alone reads LoginManager, so
 * its answer depends on the user's VIP state as well as the identifier.
 */
package com.ralredor.tvcore.epg.model;

import android.text.TextUtils;

import com.ralredor.tvcore.model.ChannelGroupOuterClass.ChannelGroup;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.core.LoginManager;

public class CategoryUtils {
    /**
     * These values are compared with ChannelGroup.getType(); the is-checks ignore case, so a group
     * type of "cctv" still matches this constant.
     */
    public static final String CCTV_CATEGORY_IDENTIFIER = "CCTV";
    public static final String CCTV_PROGRAM_CATEGORY_IDENTIFIER = "yangshijingxuan";
    public static final String FAVORITE_CATEGORY_IDENTIFIER = "tvlive_favorite";
    public static final String FIND_CATEGORY_IDENTIFIER = "find_favorite";
    public static final String GOOD_CATEGORY_IDENTIFIER = "good_favorite";
    public static final String GQ_CATEGORY_IDENTIFIER = "gqty";
    public static final String GW_CATEGORY_IDENTIFIER = "dsgw";
    public static final String HOT_CHANNEL_IDENTIFIER = "rebotuijian";
    public static final String LOCAL_CHANNEL_IDENTIFIER = "tvlive_local_channel_identifier";
    public static final String SETTING_LOCAL_CHANNEL_IDENTIFIER = "tvlive_setting_local_channel_identifier";
    public static final String USER_DEFINED_CATEGORY_IDENTIFIER = "tvlive_userdefined_identifier";
    public static final String WS_CATEGORY_IDENTIFIER = "WS";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns true for a null or empty identifier without reading the login state, and true for
     * any identifier once isVipExpired reports true. Otherwise five built-in identifiers return
     * false: "WS" compared ignoring case and the other four compared exactly. Example: "ws" gives
     * false, "cctv" gives true because "CCTV" must match in case, and "tvlive_favorite" gives
     * true.
     */
    public static boolean canDeleteCategory(String identifier) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{identifier}, null, changeQuickRedirect, true, 5677, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (TextUtils.isEmpty(identifier) || LoginManager.getInstance().isVipExpired()) {
            return true;
        }
        // The literals "CCTV" and "find_favorite" have the same values as CCTV_CATEGORY_IDENTIFIER
        // and FIND_CATEGORY_IDENTIFIER but are not tied to them, so changing those constants
        // leaves this check as it is.
        return (identifier.equalsIgnoreCase("WS") || identifier.equals("CCTV") || identifier.equals(GQ_CATEGORY_IDENTIFIER) || identifier.equals(GW_CATEGORY_IDENTIFIER) || identifier.equals("find_favorite")) ? false : true;
    }

    /**
     * Unlike canDeleteCategory, this compares "CCTV" ignoring case, so a group type of "cctv"
     * counts here.
     */
    public static boolean isCctv(ChannelGroup channelGroup) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{channelGroup}, null, changeQuickRedirect, true, 5668, new Class[]{ChannelGroup.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (channelGroup == null) {
            return false;
        }
        return "CCTV".equalsIgnoreCase(channelGroup.getType());
    }

    /**
     * True only for a type equal to USER_DEFINED_CATEGORY_IDENTIFIER in any letter case.
     */
    public static boolean isCustomCategory(ChannelGroup channelGroup) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{channelGroup}, null, changeQuickRedirect, true, 5674, new Class[]{ChannelGroup.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (channelGroup == null) {
            return false;
        }
        return USER_DEFINED_CATEGORY_IDENTIFIER.equalsIgnoreCase(channelGroup.getType());
    }

    /**
     * After its own null check it returns exactly what isFavoriteCategory returns, so it accepts
     * only the favorite type.
     */
    public static boolean isFaOrFre(ChannelGroup channelGroup) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{channelGroup}, null, changeQuickRedirect, true, 5676, new Class[]{ChannelGroup.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (channelGroup == null) {
            return false;
        }
        return isFavoriteCategory(channelGroup);
    }

    /**
     * isFaOrFre delegates to this check, so changing the match here changes both results.
     */
    public static boolean isFavoriteCategory(ChannelGroup channelGroup) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{channelGroup}, null, changeQuickRedirect, true, 5665, new Class[]{ChannelGroup.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (channelGroup == null) {
            return false;
        }
        return FAVORITE_CATEGORY_IDENTIFIER.equalsIgnoreCase(channelGroup.getType());
    }

    /**
     * Ignores case against the literal "find_favorite", whereas canDeleteCategory compares it
     * exactly; a group typed "FIND_FAVORITE" passes here yet is treated as deletable there.
     */
    public static boolean isFindCategory(ChannelGroup channelGroup) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{channelGroup}, null, changeQuickRedirect, true, 5667, new Class[]{ChannelGroup.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (channelGroup == null) {
            return false;
        }
        return "find_favorite".equalsIgnoreCase(channelGroup.getType());
    }

    /**
     * Unlike the find, gq and gw identifiers, this one is not among those canDeleteCategory
     * refuses to delete.
     */
    public static boolean isGoodCategory(ChannelGroup channelGroup) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{channelGroup}, null, changeQuickRedirect, true, 5666, new Class[]{ChannelGroup.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (channelGroup == null) {
            return false;
        }
        return GOOD_CATEGORY_IDENTIFIER.equalsIgnoreCase(channelGroup.getType());
    }

    /**
     * Matches GQ_CATEGORY_IDENTIFIER in any case, while canDeleteCategory protects it only in
     * exact lower case.
     */
    public static boolean isGq(ChannelGroup channelGroup) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{channelGroup}, null, changeQuickRedirect, true, 5671, new Class[]{ChannelGroup.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (channelGroup == null) {
            return false;
        }
        return GQ_CATEGORY_IDENTIFIER.equalsIgnoreCase(channelGroup.getType());
    }

    /**
     * A type of "DSGW" passes here, but canDeleteCategory treats "DSGW" as deletable because it
     * compares GW_CATEGORY_IDENTIFIER exactly.
     */
    public static boolean isGw(ChannelGroup channelGroup) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{channelGroup}, null, changeQuickRedirect, true, 5670, new Class[]{ChannelGroup.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (channelGroup == null) {
            return false;
        }
        return GW_CATEGORY_IDENTIFIER.equalsIgnoreCase(channelGroup.getType());
    }

    /**
     * SETTING_LOCAL_CHANNEL_IDENTIFIER differs from the LOCAL_CHANNEL_IDENTIFIER tested by
     * isRegion in more than letter case, so no group satisfies both checks.
     */
    public static boolean isLocalSetting(ChannelGroup channelGroup) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{channelGroup}, null, changeQuickRedirect, true, 5675, new Class[]{ChannelGroup.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (channelGroup == null) {
            return false;
        }
        return SETTING_LOCAL_CHANNEL_IDENTIFIER.equalsIgnoreCase(channelGroup.getType());
    }

    /**
     * True only for a type equal to HOT_CHANNEL_IDENTIFIER ignoring case.
     */
    public static boolean isRebo(ChannelGroup channelGroup) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{channelGroup}, null, changeQuickRedirect, true, 5672, new Class[]{ChannelGroup.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (channelGroup == null) {
            return false;
        }
        return HOT_CHANNEL_IDENTIFIER.equalsIgnoreCase(channelGroup.getType());
    }

    /**
     * Matches LOCAL_CHANNEL_IDENTIFIER, the counterpart of the setting type tested in
     * isLocalSetting.
     */
    public static boolean isRegion(ChannelGroup channelGroup) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{channelGroup}, null, changeQuickRedirect, true, 5673, new Class[]{ChannelGroup.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (channelGroup == null) {
            return false;
        }
        return LOCAL_CHANNEL_IDENTIFIER.equalsIgnoreCase(channelGroup.getType());
    }

    /**
     * Uses the same case-insensitive rule that canDeleteCategory applies to "WS", so both treat
     * "ws" as this category.
     */
    public static boolean isWs(ChannelGroup channelGroup) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{channelGroup}, null, changeQuickRedirect, true, 5669, new Class[]{ChannelGroup.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (channelGroup == null) {
            return false;
        }
        return WS_CATEGORY_IDENTIFIER.equalsIgnoreCase(channelGroup.getType());
    }
}
