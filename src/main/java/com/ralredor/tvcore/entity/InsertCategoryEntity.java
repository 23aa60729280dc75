/*
 * Holds one entry's settings as eight public String fields, each with a plain getter and setter
 * that read or assign it directly, without checks or conversion. Every field starts null and none
 * depends on another, so no call order is needed.
 */
package com.ralredor.tvcore.entity;

import androidx.annotation.Keep;

/**
 * The androidx Keep annotation tells code shrinking to leave this class and its members in place
 * instead of removing or renaming them.
 */
@Keep
public class InsertCategoryEntity {
    /**
     * index is text, not an int. Sorting by it as a string puts "10" before "2", so a numeric
     * order needs a conversion first.
     */
    public String index;
    public String name;
    public String webUrl;
    public String openSwitch;
    /**
     * The four background strings form a normal/focused pair plus a separate new_ pair, and each
     * of the four is set independently.
     */
    public String member_active_normal_bg;
    public String member_active_focused_bg;
    public String new_member_active_normal_bg;
    public String new_member_active_focused_bg;

    public String getIndex() {
        return index;
    }

    public String getMember_active_focused_bg() {
        return member_active_focused_bg;
    }

    public String getMember_active_normal_bg() {
        return member_active_normal_bg;
    }

    public String getName() {
        return name;
    }

    public String getNew_member_active_focused_bg() {
        return new_member_active_focused_bg;
    }

    public String getNew_member_active_normal_bg() {
        return new_member_active_normal_bg;
    }

    public String getOpenSwitch() {
        return openSwitch;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setMember_active_focused_bg(String member_active_focused_bg) {
        this.member_active_focused_bg = member_active_focused_bg;
    }

    public void setMember_active_normal_bg(String member_active_normal_bg) {
        this.member_active_normal_bg = member_active_normal_bg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNew_member_active_focused_bg(String new_member_active_focused_bg) {
        this.new_member_active_focused_bg = new_member_active_focused_bg;
    }

    public void setNew_member_active_normal_bg(String new_member_active_normal_bg) {
        this.new_member_active_normal_bg = new_member_active_normal_bg;
    }

    public void setOpenSwitch(String openSwitch) {
        this.openSwitch = openSwitch;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
