/*
 * Carries member-center copy as plain data: a tip title plus four numbered slots, each pairing an
 * icon URL with an info string. Every field is public and also has a bean getter and setter, so
 * callers and serializers can fill it either way. It implements Serializable, so an instance can
 * travel through Java serialization.
 */
package com.ralredor.newlive.home.menu.membercenter.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class MemberDocResponse implements Serializable {
    /**
     * Being static, this hook is shared by all instances and is left out of serialized state; no
     * method in this class consults it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each getter returns its field as stored, null until set, and nothing checks that a slot's
     * icon URL and info are both present.
     */
    public String fourIconUrl;
    public String fourInfo;
    public String oneIconUrl;
    public String oneInfo;
    public String threeIconUrl;
    public String threeInfo;
    public String tipTitle;
    public String twoIconUrl;
    public String twoInfo;

    public String getFourIconUrl() {
        return fourIconUrl;
    }

    public String getFourInfo() {
        return fourInfo;
    }

    public String getOneIconUrl() {
        return oneIconUrl;
    }

    public String getOneInfo() {
        return oneInfo;
    }

    public String getThreeIconUrl() {
        return threeIconUrl;
    }

    public String getThreeInfo() {
        return threeInfo;
    }

    public String getTipTitle() {
        return tipTitle;
    }

    public String getTwoIconUrl() {
        return twoIconUrl;
    }

    public String getTwoInfo() {
        return twoInfo;
    }

    public void setFourIconUrl(String fourIconUrl) {
        this.fourIconUrl = fourIconUrl;
    }

    public void setFourInfo(String fourInfo) {
        this.fourInfo = fourInfo;
    }

    public void setOneIconUrl(String oneIconUrl) {
        this.oneIconUrl = oneIconUrl;
    }

    public void setOneInfo(String oneInfo) {
        this.oneInfo = oneInfo;
    }

    public void setThreeIconUrl(String threeIconUrl) {
        this.threeIconUrl = threeIconUrl;
    }

    public void setThreeInfo(String threeInfo) {
        this.threeInfo = threeInfo;
    }

    public void setTipTitle(String tipTitle) {
        this.tipTitle = tipTitle;
    }

    public void setTwoIconUrl(String twoIconUrl) {
        this.twoIconUrl = twoIconUrl;
    }

    public void setTwoInfo(String twoInfo) {
        this.twoInfo = twoInfo;
    }
}
