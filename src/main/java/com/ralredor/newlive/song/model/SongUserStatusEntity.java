/*
 * Response wrapper carrying a single Boolean flag in data, read through isData.
 */
package com.ralredor.newlive.song.model;

import com.ralredor.tvcore.epg.model.BaseJson;
import com.meituan.robust.ChangeQuickRedirect;

public class SongUserStatusEntity extends BaseJson {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Boolean data;

    /**
     * Returns the boxed value, which is null until set, so callers must check for null before
     * unboxing it.
     */
    public Boolean isData() {
        return this.data;
    }

    public void setData(Boolean bool) {
        this.data = bool;
    }
}
