package app.core;

/**
 * Result of CoinManager.collectTempCoins: the temp coins were exchanged, or not.
 */
public interface TempCoinCallback {
    void onSuccess();

    void onFailure();
}
