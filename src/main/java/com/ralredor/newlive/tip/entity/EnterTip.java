/*
 * Holds settings for entry tips: one open or closed switch plus several string lists of tip texts,
 * types, timings, images, task codes and titles. Only isOpen adds logic, reading the switch, and
 * it can be replaced by a Robust patch. No method here ties the lists together by index or checks
 * that their sizes match. Codes are strings, so they are compared with equals rather than
 * numerically.
 */
package com.ralredor.newlive.tip.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class EnterTip {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String SWITCH_TYPE_CLOSE = "2";
    public static final String SWITCH_TYPE_OPEN = "1";

    /**
     * These reuse "1", "2" and "3" from the switch and show-type sets, so a value means something
     * only next to the field it came from.
     */
    public static final String TYPE_NOT_LOGIN = "1";
    public static final String TYPE_EXIT_LOGIN = "2";
    public static final String TYPE_LOGIN = "3";

    public static final String SHOW_TYPE_EXIT_LOGIN = "1";
    public static final String SHOW_TYPE_LOGIN = "2";
    public static final String SHOW_TYPE_TEMP_COIN_OVERDUE = "3";
    public static final String SHOW_TYPE_TASK = "4";


    /**
     * Expected to hold SWITCH_TYPE_OPEN or SWITCH_TYPE_CLOSE; any other value reads as closed.
     */
    public String switchType;
    /**
     * Each list may be null or shorter than the others; callers must check before indexing.
     */
    public List<String> tip;
    public List<String> type;
    public List<String> showType;
    public List<String> showTime;
    public List<String> bgUrl;
    public List<String> iconUrl;
    public List<String> taskCode;
    public List<String> title;
    public List<String> subtitle;

    public String getSwitchType() {
        return switchType;
    }

    public void setSwitchType(String switchType) {
        this.switchType = switchType;
    }

    public List<String> getTip() {
        return tip;
    }

    public void setTip(List<String> tip) {
        this.tip = tip;
    }

    public List<String> getType() {
        return type;
    }

    public void setType(List<String> type) {
        this.type = type;
    }

    public List<String> getShowType() {
        return showType;
    }

    public void setShowType(List<String> showType) {
        this.showType = showType;
    }

    public List<String> getShowTime() {
        return showTime;
    }

    public void setShowTime(List<String> showTime) {
        this.showTime = showTime;
    }

    public List<String> getBgUrl() {
        return bgUrl;
    }

    public void setBgUrl(List<String> bgUrl) {
        this.bgUrl = bgUrl;
    }

    public List<String> getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(List<String> iconUrl) {
        this.iconUrl = iconUrl;
    }

    public List<String> getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(List<String> taskCode) {
        this.taskCode = taskCode;
    }

    public List<String> getTitle() {
        return title;
    }

    public void setTitle(List<String> title) {
        this.title = title;
    }

    public List<String> getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(List<String> subtitle) {
        this.subtitle = subtitle;
    }

    public boolean isOpen() {
        // A supporting patch's Boolean result replaces the switch check below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3420, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Only the exact string "1" counts as open; "2", null or any other text gives false, and
        // calling equals on the constant avoids a null dereference.
        return SWITCH_TYPE_OPEN.equals(switchType);
    }
}
