/*
 * Holds a list of SportType entries as the data of a BaseJson response, and isEmpty treats either
 * a failed response or a missing list as empty.
 */
package com.ralredor.tvcore.discovery.sport.entity;

import com.ralredor.tvcore.epg.model.BaseJson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class SportCategoryResponse extends BaseJson {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<SportType> data;

    public List<SportType> getData() {
        return data;
    }

    /**
     * Returns true for any non-zero getErrCode(), even when data has items; with error code 0 it
     * is true only when data is null or has no elements. Example: code 0 with two items gives
     * false.
     */
    public boolean isEmpty() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5557, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (getErrCode() != 0) {
            return true;
        } else {
            if (this.data == null || this.data.isEmpty()) {
                return true;
            }
            return false;
        }
    }

    public void setData(List<SportType> data) {
        this.data = data;
    }
}
