package app.ui;

import com.ralredor.tvcore.coin.entity.CoinInfo;

/**
 * 金币信息回调
 */
public interface CoinInfoCallback {

    /**
     * 金币信息
     *
     * @param info 金币信息
     */
    void onCoinInfo(CoinInfo info);
}
