/*
 * Declares what a host provides for live ads: ad policy, ad source, per-ad permission check,
 * listener and channel source.
 */
package app.core;

import android.content.Context;

import com.ralredor.tvcore.ad.model.BaseAd;
import com.ralredor.tvcore.epg.BaseLiveChannelSource;

public interface LiveAdHost {

    AdSdk getAdPolicy();

    AdSource getAdSource();

    boolean isAdAllowed(BaseAd ad);

    AdListener getLiveConfig();

    BaseLiveChannelSource getLiveChannelSource(Context context);
}
