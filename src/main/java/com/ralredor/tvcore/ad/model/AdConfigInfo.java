/*
 * Holds a list of ad configuration strings and renders it as text through toString.
 */
package com.ralredor.tvcore.ad.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class AdConfigInfo {

    public static ChangeQuickRedirect changeQuickRedirect;
    public List<String> adConfigList;

    public List<String> getAdConfigList() {
        return adConfigList;
    }

    public void setAdConfigList(List<String> adConfigList) {
        this.adConfigList = adConfigList;
    }

    @Override
    public String toString() {
        // When a Robust patch on changeQuickRedirect supports this method, its string is returned
        // instead. Otherwise the list is formatted inline, so [a, b] gives AdConfigInfo
        // {adConfigList=[a, b]} and a null list prints null.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4366, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : "AdConfigInfo {adConfigList=" + this.adConfigList + "}";
    }
}
