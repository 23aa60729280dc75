/*
 * Response wrapper that adds a SkinEntity payload to the fields inherited from BaseJson; data
 * stays null until set.
 */
package com.ralredor.tvcore.skin;

import androidx.annotation.Keep;

import com.ralredor.tvcore.epg.model.BaseJson;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class SkinResponseEntity extends BaseJson {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SkinEntity data;

    public SkinEntity getData() {
        return data;
    }

    public void setData(SkinEntity data) {
        this.data = data;
    }
}
