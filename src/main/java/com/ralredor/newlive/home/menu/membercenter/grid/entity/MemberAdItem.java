/*
 * Extends a grid cell with a picture URL and an Attribute, and serves the QR text and QR URL from
 * that attribute. Each QR getter first asks PatchProxy whether an installed Robust patch handles
 * the call and returns the patch's result if so. Otherwise it reads the attribute, or returns an
 * empty string when none is set.
 */
package com.ralredor.newlive.home.menu.membercenter.grid.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.core.QrInfoProvider;

public class MemberAdItem extends GridItem implements QrInfoProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String picUrl;

    public Attribute attribute;

    public Attribute getAttribute() {
        return attribute;
    }

    public String getPicUrl() {
        return picUrl;
    }

    @Override
    public String getQrInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1751, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : this.attribute == null ? "" : this.attribute.getInfo();
    }

    @Override
    public String getQrUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1750, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : this.attribute == null ? "" : this.attribute.getUrl();
    }

    public void setAttribute(Attribute attribute) {
        this.attribute = attribute;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
