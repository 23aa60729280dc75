/*
 * Answers entitlement questions by choosing a source. For a logged-in user each method reads
 * LoginManager; otherwise it reads DeviceInfoManager's device ad equity. isMember and getVipDays
 * have no device fallback and return false and -1 when logged out.
 */
package app.core;

import android.content.Context;

public class VipAccess {
    public static boolean isAdFree(Context context) {
        if (LoginManager.getInstance().isLoggedIn()) {
            return LoginManager.getInstance().isAdExpired();
        } else {
            return DeviceInfoManager.getInstance(context).isAdEquityValid();
        }
    }

    /**
     * If the login state does not change between calls, this always equals isPaid. When logged in,
     * isPaid already ORs in isVipExpired, which is all isMember returns. When logged out, isMember
     * is false.
     */
    public static boolean hasAccess(Context context) {
        return isPaid(context) || isMember(context);
    }

    /**
     * 查看是否是vip会员
     */
    public static boolean isMember(Context context) {
        if (LoginManager.getInstance().isLoggedIn()) {
            return LoginManager.getInstance().isVipExpired();
        }
        return false;
    }
    /**
     * 查看是否是付费用户，即 会员或者无广告权益
     */
    public static boolean isPaid(Context context) {
        if (LoginManager.getInstance().isLoggedIn()) {
            return LoginManager.getInstance().isAdPackageExpired() || LoginManager.getInstance().isVipExpired();
        } else {
            return DeviceInfoManager.getInstance(context).isAdEquityValid();
        }
    }

    /**
     * Logged-out users get the device's ad-equity value instead of a login-based one.
     */
    public static long getExpireTime(Context context) {
        if (LoginManager.getInstance().isLoggedIn()) {
            return LoginManager.getInstance().getLoginTimeLong();
        } else {
            return DeviceInfoManager.getInstance(context).getDeviceAdEquity();
        }
    }

    /**
     * Returns -1 for logged-out users.
     */
    public static long getVipDays(Context context) {
        if (LoginManager.getInstance().isLoggedIn()) {
            return LoginManager.getInstance().getServerTime();
        }
        return -1;
    }
}
