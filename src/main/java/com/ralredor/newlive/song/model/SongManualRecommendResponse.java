/*
 * Response wrapper whose data is a list of SongRecommendData items; getData returns the stored
 * list, which is null until set.
 */
package com.ralredor.newlive.song.model;

import com.ralredor.tvcore.epg.model.BaseJson;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class SongManualRecommendResponse extends BaseJson {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<SongRecommendData> data;

    public List<SongRecommendData> getData() {
        return this.data;
    }

    public void setData(List<SongRecommendData> list) {
        this.data = list;
    }
}
