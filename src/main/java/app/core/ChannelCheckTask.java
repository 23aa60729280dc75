/*
 * Fetches channel check data over HTTP and stores it in the ChannelCheckManager for this task's
 * context. check calls requestCheck, which sends an asynchronous request built from ApiConfig. On
 * a successful response of the expected type, the data goes to handleCheckData; failures are
 * ignored. Most methods first let a Robust patch take over the call.
 */
package app.core;

import android.content.Context;

import com.ralredor.tvcore.ugc.entity.ChannelCheckData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 频道状态校验任务
 */
public class ChannelCheckTask {

    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;

    public ChannelCheckTask(Context context) {
        this.context = context;
    }

    public void check() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8333, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        requestCheck();
    }

    public final void requestCheck() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8334, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HttpHelper.requestClassAsync(ApiConfig.getInstance().getCustomCheckRequest(), ChannelCheckData.class, new HttpCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(Exception error) {
            }

            @Override
            public void onSuccess(Object data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 8337, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Null data or data of any other type is dropped silently, the same as a failed
                // request.
                if (data != null && (data instanceof ChannelCheckData)) {
                    handleCheckData((ChannelCheckData) data);
                }
            }
        });
    }

    /**
     * Synchronized on this task, so overlapping responses store their data one after another; null
     * data is ignored.
     */
    public synchronized void handleCheckData(ChannelCheckData checkData) {
        if (PatchProxy.proxy(new Object[]{checkData}, this, changeQuickRedirect, false, 8336, new Class[]{ChannelCheckData.class}, Void.TYPE).isSupported) {
            return;
        }
        if (checkData == null) {
            return;
        }
        ChannelCheckManager.getInstance(context).setCheckData(checkData);
    }
}
