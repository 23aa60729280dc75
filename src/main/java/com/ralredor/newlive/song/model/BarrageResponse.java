/*
 * Response wrapper that adds a LoadBarrages payload to BaseJson; data stays null until it is set.
 */
package com.ralredor.newlive.song.model;

import com.ralredor.tvcore.epg.model.BaseJson;
import com.meituan.robust.ChangeQuickRedirect;

public class BarrageResponse extends BaseJson {
    public static ChangeQuickRedirect changeQuickRedirect;
    public LoadBarrages data;

    public LoadBarrages getData() {
        return this.data;
    }

    public void setData(LoadBarrages loadBarrages) {
        this.data = loadBarrages;
    }
}
