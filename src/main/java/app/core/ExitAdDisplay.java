/*
 * Declares what an exit-ad view offers its callers: checking whether it can show, clearing ads,
 * caching a downloaded image and binding a recommendation, showing the ad in a given container
 * with a listener, reporting exit, giving a recommendation's position, and dismissing.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.ralredor.tvcore.ad.exit.ExitAdManager;
import com.ralredor.tvcore.ad.model.ExitRecommend;

import java.io.File;

public interface ExitAdDisplay {
    boolean canShow();

    void clearAds();

    void cacheImage(File file, ExitRecommend recommend);

    void bindRecommend(ExitRecommend recommend, FileDownloadListener listener);

    void showAd(Activity activity, Context context, String appName, String channelName, RelativeLayout adContainer, ExitAdManager.ExitAdListener callback);

    void reportExit();

    public int positionOf(ExitRecommend recommend);

    void dismiss();
}
