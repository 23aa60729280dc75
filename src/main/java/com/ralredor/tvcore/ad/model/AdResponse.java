/*
 * Wraps an Ad as the data field of a BaseJson response; data stays null until it is set or
 * deserialized.
 */
package com.ralredor.tvcore.ad.model;

import com.ralredor.tvcore.epg.model.BaseJson;
import com.meituan.robust.ChangeQuickRedirect;

public class AdResponse extends BaseJson {

    public static ChangeQuickRedirect changeQuickRedirect;
    public Ad data;

    public Ad getData() {
        return data;
    }

    public void setData(Ad data) {
        this.data = data;
    }
}
