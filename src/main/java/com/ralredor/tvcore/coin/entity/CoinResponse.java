/*
 * Adds a CoinInfo payload, held in data, to the fields BaseJson carries. getData returns whatever
 * was set, which may be null.
 */
package com.ralredor.tvcore.coin.entity;

import com.ralredor.tvcore.epg.model.BaseJson;
import com.meituan.robust.ChangeQuickRedirect;

public class CoinResponse extends BaseJson {
    public static ChangeQuickRedirect changeQuickRedirect;
    public CoinInfo data;

    public CoinInfo getData() {
        return data;
    }

    public void setData(CoinInfo data) {
        this.data = data;
    }
}
