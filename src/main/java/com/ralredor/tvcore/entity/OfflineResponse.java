/*
 * Wraps a list of offline program entries on top of the shared BaseJson fields; the list is null
 * until set.
 */
package com.ralredor.tvcore.entity;

import com.ralredor.tvcore.epg.model.BaseJson;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class OfflineResponse extends BaseJson {
    public List<OfflineProgram> data;
    public static ChangeQuickRedirect changeQuickRedirect;

    public List<OfflineProgram> getData() {
        return this.data;
    }

    public void setData(List<OfflineProgram> data) {
        this.data = data;
    }
}
