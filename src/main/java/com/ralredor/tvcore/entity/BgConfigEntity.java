/*
 * Holds eight background image settings, each as a String, with one getter and one setter per
 * field that read and write the public field directly. Nothing is checked or defaulted, so an
 * unset entry stays null and callers must handle that before loading an image. The accessor names
 * reuse the field names unchanged, including the spelling stream_invaild_bg.
 */
package com.ralredor.tvcore.entity;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class BgConfigEntity {
    /**
     * Robust patch hook, which stays null until a patch assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String login_unlock_bg;
    public String member_center_bg_2;
    public String member_center_bg_3;
    public String member_wx_login_focused_bg;
    public String member_wx_login_normal_bg;
    public String product_bg_2_1;
    public String product_bg_3_1;
    public String stream_invaild_bg;

    public String getLogin_unlock_bg() {
        return this.login_unlock_bg;
    }

    public String getMember_center_bg_2() {
        return this.member_center_bg_2;
    }

    public String getMember_center_bg_3() {
        return this.member_center_bg_3;
    }

    public String getMember_wx_login_focused_bg() {
        return this.member_wx_login_focused_bg;
    }

    public String getMember_wx_login_normal_bg() {
        return this.member_wx_login_normal_bg;
    }

    public String getProduct_bg_2_1() {
        return this.product_bg_2_1;
    }

    public String getProduct_bg_3_1() {
        return this.product_bg_3_1;
    }

    public String getStream_invaild_bg() {
        return this.stream_invaild_bg;
    }

    public void setLogin_unlock_bg(String login_unlock_bg) {
        this.login_unlock_bg = login_unlock_bg;
    }

    public void setMember_center_bg_2(String member_center_bg_2) {
        this.member_center_bg_2 = member_center_bg_2;
    }

    public void setMember_center_bg_3(String member_center_bg_3) {
        this.member_center_bg_3 = member_center_bg_3;
    }

    public void setMember_wx_login_focused_bg(String member_wx_login_focused_bg) {
        this.member_wx_login_focused_bg = member_wx_login_focused_bg;
    }

    public void setMember_wx_login_normal_bg(String member_wx_login_normal_bg) {
        this.member_wx_login_normal_bg = member_wx_login_normal_bg;
    }

    public void setProduct_bg_2_1(String product_bg_2_1) {
        this.product_bg_2_1 = product_bg_2_1;
    }

    public void setProduct_bg_3_1(String product_bg_3_1) {
        this.product_bg_3_1 = product_bg_3_1;
    }

    public void setStream_invaild_bg(String stream_invaild_bg) {
        this.stream_invaild_bg = stream_invaild_bg;
    }
}
