/*
 * Holds a coin balance and a list of temporary coin grants, each with its own amount and expiry.
 * The accessors read and write the fields directly.
 */
package com.ralredor.tvcore.coin.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class CoinInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int coin;
    public List<TempCoinInfo> tempCoin;

    public int getCoin() {
        return coin;
    }

    public List<TempCoinInfo> getTempCoin() {
        return tempCoin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setTempCoin(List<TempCoinInfo> tempCoin) {
        this.tempCoin = tempCoin;
    }
}
