/*
 * Supplies the live-channel settings that BaseLiveChannelSource asks of its subclasses: display
 * names for the find, good and favorite entries, plus two flags that are both false. The
 * constructor replaces mFlowManager with a new FlowManager after the base constructor has run.
 */
package com.ralredor.tvcore.epg;

import android.content.Context;

import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;

import app.core.DiscoveryManager;
import app.core.FlowManager;

public class LiveChannelSource extends BaseLiveChannelSource {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LiveChannelSource(Context context) {
        super(context);
        this.mFlowManager = new FlowManager(context);
    }

    @Override
    public String getFindName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5635, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return DiscoveryManager.getHeaderTitle();
    }

    @Override
    public String getGoodName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5634, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Resolved from resources on each call, so it follows the current locale.
        return this.mContext.getResources().getString(R.string.good_favorite);
    }

    @Override
    public boolean filterChannel(ChannelGroupOuterClass.Channel channel) {
        return false;
    }

    @Override
    public String getFavoriteName() {
        // A fixed Chinese label rather than a resource, so it does not change with the locale.
        return "收藏与管理";
    }

    @Override
    public boolean specialInsertSourceCha() {
        return false;
    }
}
