/*
 * Single-method callback that delivers a loaded CoinInfo to its receiver.
 */
package app.core;

import com.ralredor.tvcore.coin.entity.CoinInfo;

public interface CoinInfoCallback {
    void onCoinInfoLoaded(CoinInfo coinInfo);
}
