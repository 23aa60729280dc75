/*
 * Partial LiveAdHost base whose isAdAllowed rejects every ad unless overridden.
 */
package app.core;

import com.ralredor.tvcore.ad.model.BaseAd;

public abstract class LiveAdHostAdapter implements LiveAdHost {

    @Override
    public boolean isAdAllowed(BaseAd item) {
        return false;
    }
}
