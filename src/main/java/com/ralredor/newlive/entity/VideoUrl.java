/*
 * Pairs a video id with its URL in a plain holder; toString renders both as "VideoUrl [vid=...,
 * url=...]" and prints null for an unset url, unless the PatchProxy hook supplies its own string
 * first.
 */
package com.ralredor.newlive.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class VideoUrl {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int vid;
    public String url;

    public String getUrl() {
        return this.url;
    }

    public int getVid() {
        return this.vid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 772, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "VideoUrl [vid=" + this.vid + ", url=" + this.url + "]";
    }
}
