/*
 * Holds the settings for a watch-task tip: several string lists, single strings for the
 * not-logged-in and completed states, and a switchType code. isOpen and isHalfOpen are the only
 * logic. They compare switchType with string codes, and a half-open switch also counts as open.
 * Every list and string is returned exactly as stored, with no copying and no null checks.
 */
package com.ralredor.newlive.gw.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class WatchTaskTip {

    /**
     * Type codes are strings, not numbers, so any comparison against them has to use equals.
     */
    public static final String TYPE_NOT_LOGIN = "1";

    public static final String TYPE_LOGIN_WATCH = "2";

    public static final String TYPE_LOGIN_COMPLETE = "3";

    /**
     * Switch codes are checked against switchType by isOpen and isHalfOpen. "2" (close) is not
     * tested anywhere here, so any value other than "1" or "3" reads as not open.
     */
    public static final String SWITCH_TYPE_OPEN = "1";

    public static final String SWITCH_TYPE_CLOSE = "2";

    public static final String SWITCH_TYPE_HALF_OPEN = "3";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Numeric-looking values such as delays are kept as strings, so callers must parse them and
     * handle values that are not numbers.
     */
    public List<String> delayTime;

    public List<String> type;

    public List<String> title;

    public List<String> bgUrl;

    public List<String> showTime;

    public List<String> signature;

    public List<String> subtitle;

    /**
     * A null value is allowed: both checks call equals on the constant, so null gives false rather
     * than a NullPointerException.
     */
    public String switchType;

    public String noLoginTitle;

    public String noLoginSubtitle;

    public String noLoginBgUrl;

    public String completeBgUrl;

    public List<String> getBgUrl() {
        return bgUrl;
    }

    public String getCompleteBgUrl() {
        return completeBgUrl;
    }

    public List<String> getDelayTime() {
        return delayTime;
    }

    public String getNoLoginBgUrl() {
        return noLoginBgUrl;
    }

    public String getNoLoginSubtitle() {
        return noLoginSubtitle;
    }

    public String getNoLoginTitle() {
        return noLoginTitle;
    }

    public List<String> getShowTime() {
        return showTime;
    }

    public List<String> getSignature() {
        return signature;
    }

    public List<String> getSubtitle() {
        return subtitle;
    }

    public String getSwitchType() {
        return switchType;
    }

    public List<String> getTitle() {
        return title;
    }

    public List<String> getType() {
        return type;
    }

    /**
     * True only when switchType is exactly "3". For example, "3" gives true, while "1", "2" and
     * null give false.
     */
    public boolean isHalfOpen() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1015, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return SWITCH_TYPE_HALF_OPEN.equals(switchType);
    }

    public boolean isOpen() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1014, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Half-open counts as open. Tracing the cases: "1" matches the first test and gives true;
        // "3" fails it but isHalfOpen gives true; "2" or null gives false. isHalfOpen is called
        // through its public method, so a patch on it also changes this result.
        return SWITCH_TYPE_OPEN.equals(switchType) || isHalfOpen();
    }

    public void setBgUrl(List<String> bgUrl) {
        this.bgUrl = bgUrl;
    }

    public void setCompleteBgUrl(String completeBgUrl) {
        this.completeBgUrl = completeBgUrl;
    }

    public void setDelayTime(List<String> delayTime) {
        this.delayTime = delayTime;
    }

    public void setNoLoginBgUrl(String noLoginBgUrl) {
        this.noLoginBgUrl = noLoginBgUrl;
    }

    public void setNoLoginSubtitle(String noLoginSubtitle) {
        this.noLoginSubtitle = noLoginSubtitle;
    }

    public void setNoLoginTitle(String noLoginTitle) {
        this.noLoginTitle = noLoginTitle;
    }

    public void setShowTime(List<String> showTime) {
        this.showTime = showTime;
    }

    public void setSignature(List<String> signature) {
        this.signature = signature;
    }

    public void setSubtitle(List<String> subtitle) {
        this.subtitle = subtitle;
    }

    public void setSwitchType(String switchType) {
        this.switchType = switchType;
    }

    public void setTitle(List<String> title) {
        this.title = title;
    }

    public void setType(List<String> type) {
        this.type = type;
    }
}
