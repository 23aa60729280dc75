/*
 * BaseJson response whose data field carries one DeviceInfoEntity; the accessors store and return
 * that same object, and data is null until set.
 */
package com.ralredor.tvcore.entity;

import com.ralredor.tvcore.epg.model.BaseJson;
import com.meituan.robust.ChangeQuickRedirect;

public class DeviceInfoResponseEntity extends BaseJson {
    public static ChangeQuickRedirect changeQuickRedirect;
    public DeviceInfoEntity data;

    public DeviceInfoEntity getData() {
        return this.data;
    }

    public void setData(DeviceInfoEntity deviceInfoEntity) {
        this.data = deviceInfoEntity;
    }
}
