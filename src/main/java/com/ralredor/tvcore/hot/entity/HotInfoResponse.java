/*
 * Adds a list of HotChannel entries to whatever BaseJson carries; data is null until it is set, so
 * callers should check it before iterating.
 */
package com.ralredor.tvcore.hot.entity;

import com.ralredor.tvcore.epg.model.BaseJson;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class HotInfoResponse extends BaseJson {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<HotChannel> data;

    public HotInfoResponse() {
    }

    public List<HotChannel> getData() {
        return this.data;
    }

    public void setData(List<HotChannel> list) {
        this.data = list;
    }
}
