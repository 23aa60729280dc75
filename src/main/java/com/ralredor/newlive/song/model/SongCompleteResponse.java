/*
 * Response wrapper carrying one SongStatusData in data, the same type SongTryView reads for its
 * description, background and free-count text.
 */
package com.ralredor.newlive.song.model;

import com.ralredor.tvcore.epg.model.BaseJson;
import com.meituan.robust.ChangeQuickRedirect;

public class SongCompleteResponse extends BaseJson {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SongStatusData data;

    public SongStatusData getData() {
        return this.data;
    }

    public void setData(SongStatusData songStatusData) {
        this.data = songStatusData;
    }
}
