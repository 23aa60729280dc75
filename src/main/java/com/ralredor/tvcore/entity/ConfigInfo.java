/*
 * Configuration holder for a blackMarkets string set and a BootChannel; toString is the only
 * method with any logic.
 */
package com.ralredor.tvcore.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Set;

public class ConfigInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Set<String> blackMarkets;
    public BootChannel bootChannel;

    public Set<String> getBlackMarkets() {
        return this.blackMarkets;
    }

    public BootChannel getBootChannel() {
        return this.bootChannel;
    }

    public void setBlackMarkets(Set<String> blackMarkets) {
        this.blackMarkets = blackMarkets;
    }

    public void setBootChannel(BootChannel bootChannel) {
        this.bootChannel = bootChannel;
    }

    /**
     * Asks Robust whether a patch replaces this method and, if the result is supported, returns
     * the patched value. Otherwise the text names only bootChannel and leaves blackMarkets out,
     * for example "ConfigInfo {bootChannel=null}" when nothing is set.
     */
    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5563, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : "ConfigInfo {bootChannel=" + this.bootChannel + "}";
    }
}
