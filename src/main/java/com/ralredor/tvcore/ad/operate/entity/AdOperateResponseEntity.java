/*
 * Top-level response wrapper that extends BaseJson and adds data, the AdOperateDataEntity from
 * which the slot, item and material entities hang.
 */
package com.ralredor.tvcore.ad.operate.entity;

import androidx.annotation.Keep;

import com.ralredor.tvcore.epg.model.BaseJson;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class AdOperateResponseEntity extends BaseJson {
    public static ChangeQuickRedirect changeQuickRedirect;
    public AdOperateDataEntity data;

    public AdOperateDataEntity getData() {
        return data;
    }

    public void setData(AdOperateDataEntity data) {
        this.data = data;
    }
}
