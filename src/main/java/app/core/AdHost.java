/*
 * Contract an ad component calls back into: hide, open or release an ad, show update info, and
 * supply the activity, context and container that hold the ad view.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.ralredor.tvcore.ad.model.AdJump;
import com.ralredor.tvcore.upgrade.AppUpdateInfo;

public interface AdHost {

    void hideAd();

    void jumpToAd(String adUrl, AdJump adJump);

    void releaseAd();

    void showUpdateInfo(AppUpdateInfo appUpdateInfo);

    Activity getActivity();

    Context getContext();

    FrameLayout getAdContainer();
}
