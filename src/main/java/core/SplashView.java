package core;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.ralredor.tvcore.ad.model.AdJump;
import com.ralredor.tvcore.upgrade.AppUpdateInfo;

/**
 * The splash screen as its presenter drives it: the ad container, the update offer and the jump
 * to the live screen.
 */
public interface SplashView {
    Activity getActivity();

    Context getContext();

    FrameLayout getAdContainer();

    /** The ad flow ended without an ad to show. */
    void releaseAd();

    void hideAd();

    void showUpdateInfo(AppUpdateInfo info);

    /** Leaves the splash for the live screen, on the given channel or ad jump. */
    void jumpToAd(String channelId, AdJump adJump);
}
