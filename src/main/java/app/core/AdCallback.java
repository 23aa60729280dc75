/*
 * Receives ad-load events: fetch start, ad data with or without text, a jump target, and finish.
 */
package app.core;

import com.ralredor.tvcore.ad.model.AdJump;

public interface AdCallback {

    void onFetch();
    void onAdData(AdInfo adInfo);
    void onAdDataWithText(AdInfo adInfo, String text);
    void onAdJump(AdJump adJump);
    void onFinish();
}
