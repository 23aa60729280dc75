/*
 * Wraps a FlowChaAd as the data field of a BaseJson response envelope; getData returns null until
 * setData or deserialization fills it.
 */
package com.ralredor.tvcore.ad.flow.model;

import com.ralredor.tvcore.epg.model.BaseJson;
import com.meituan.robust.ChangeQuickRedirect;

public class FlowChaAdResponse extends BaseJson {

    public static ChangeQuickRedirect changeQuickRedirect;
    public FlowChaAd data;

    public FlowChaAd getData() {
        return data;
    }

    public void setData(FlowChaAd data) {
        this.data = data;
    }
}
