/*
 * Stores three address strings for the API, the login service and a spider update URL, with plain
 * accessors and a patchable toString.
 */
package com.ralredor.tvcore.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ServerInfo {
    public String apiHost;
    public String loginHost;
    public String spiderUpdateUrl;
    public static ChangeQuickRedirect changeQuickRedirect;

    public String getApiHost() {
        return this.apiHost;
    }

    public String getLoginHost() {
        return this.loginHost;
    }

    public String getSpiderUpdateUrl() {
        return this.spiderUpdateUrl;
    }

    public void setApiHost(String apiHost) {
        this.apiHost = apiHost;
    }

    public void setLoginHost(String loginHost) {
        this.loginHost = loginHost;
    }

    public void setSpiderUpdateUrl(String spiderUpdateUrl) {
        this.spiderUpdateUrl = spiderUpdateUrl;
    }

    @Override
    public String toString() {
        // An installed Robust patch covering toString supplies the text instead.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5575, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // With apiHost a and loginHost b this yields ServerInfo {apiHost=a;loginHost=b};
        // spiderUpdateUrl is not part of the text.
        return "ServerInfo {" + ("apiHost=" + this.apiHost + ";" + ("loginHost=" + this.loginHost + "}"));
    }
}
