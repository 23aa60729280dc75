/*
 * Wraps a list of AlbumEntity items as the data of a BaseJson response; the list is stored and
 * returned as is, with no copy, and stays null if never set.
 */
package com.ralredor.tvcore.discovery.entity;

import androidx.annotation.Keep;

import com.ralredor.tvcore.epg.model.BaseJson;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class AlbumResponseEntity extends BaseJson {

    public static ChangeQuickRedirect changeQuickRedirect;
    public List<AlbumEntity> data;

    public List<AlbumEntity> getData() {
        return data;
    }

    public void setData(List<AlbumEntity> data) {
        this.data = data;
    }
}
