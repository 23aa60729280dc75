package app.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralredor.appengine.download.DownloadManager;
import com.ralredor.tvcore.ad.exit.ExitAdManager;
import com.ralredor.tvcore.ad.model.Ad;
import com.ralredor.tvcore.ad.model.ExitRecommend;

import java.io.File;
import java.util.List;

/**
 * The own exit ad in the exit prompt's ad container: the ad config's quit list goes to
 * ExitRecommendManager, which picks the recommend; a single shows in ExitAdDialog once its picture is
 * cached, a collection in CollectionExitAdView.
 */
public class ExitAdController implements ExitAdDisplay {
    public Context context;
    public ExitAdManager.ExitAdListener listener;
    public RelativeLayout adContainer;
    public boolean showing;
    public ExitRecommendManager manager;
    public AdOverlayView adView;
    public ExitRecommend recommend;

    /** Takes the quit list of every ad config reply. */
    public final AdEventSource.AdListener adListener = new AdEventSource.AdListener() {
        @Override
        public void onAdEvent(int type, Ad ad) {
            List<ExitRecommend> quit = ad == null ? null : ad.getQuit();
            if (quit == null) {
                manager.clearRecommends();
                return;
            }
            manager.updateRecommends(quit);
            for (final ExitRecommend item : quit) {
                if (item != null && item.isSingle() && !TextUtils.isEmpty(item.getBgPicUrl())) {
                    Glide.with(context).load(item.getBgPicUrl()).into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            manager.addShownPicUrl(item);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
                }
            }
        }
    };

    public ExitAdController(Context context) {
        this.context = context;
        this.manager = new ExitRecommendManager(context);
    }

    public AdEventSource.AdListener getAdListener() {
        return adListener;
    }

    public void loadAd(Activity activity, Context context, String appKey, String positionId,
                       RelativeLayout adContainer, ExitAdManager.ExitAdListener listener) {
        showAd(activity, context, appKey, positionId, adContainer, listener);
    }

    @Override
    public void showAd(Activity activity, Context context, String appName, String channelName,
                       RelativeLayout adContainer, ExitAdManager.ExitAdListener callback) {
        this.adContainer = adContainer;
        this.listener = callback;
        this.showing = false;
        if (!canShow()) {
            return;
        }
        recommend = manager.getCurrentRecommend();
        if (recommend == null || adContainer == null) {
            return;
        }
        Object data = recommend;
        if (recommend.isCollection()) {
            adView = new CollectionExitAdView(context, callback);
            data = manager.getCollectionRecommends();
        } else {
            adView = new ExitAdDialog(context, callback);
        }
        adView.setListener(this);
        adView.attachToLayout(data, adContainer);
        manager.recordDayShow(recommend);
        showing = true;
    }

    @Override
    public boolean canShow() {
        return listener == null || listener.isActive();
    }

    @Override
    public void clearAds() {
        manager.clearRecommends();
    }

    /** A downloaded app of the recommend is installed. */
    @Override
    public void cacheImage(File file, ExitRecommend recommend) {
        manager.recordBootOpen(recommend);
        UpdateAgent.installOrOpenMarket(context, file);
    }

    @Override
    public void bindRecommend(ExitRecommend recommend, FileDownloadListener listener) {
        File file = new File(context.getCacheDir(), "exit_" + recommend.getJumpId() + ".apk");
        DownloadManager.getInstance(context).startDownload(recommend.getJumpApkUrl(), recommend.getJumpId(),
                file.getAbsolutePath(), listener);
    }

    @Override
    public void reportExit() {
        if (recommend != null) {
            UmengEventTracker.reportEvent(context, "ad_exit");
        }
    }

    /** 3 when the recommend's app has to be downloaded, 1 when it is installed, 0 without an app. */
    @Override
    public int positionOf(ExitRecommend recommend) {
        if (AppUtils.isAppInstalled(context, recommend.getJumpApkName())) {
            return 1;
        }
        return TextUtils.isEmpty(recommend.getJumpApkUrl()) ? 0 : 3;
    }

    @Override
    public void dismiss() {
        release();
    }

    /** Whether an ad is on screen in the container. */
    public boolean isShowing() {
        return showing;
    }

    /** The user confirmed the exit while the ad was shown. */
    public void onExitConfirmed() {
        reportExit();
        showing = false;
    }

    /** The user clicked outside the prompt, which closes it and its ad. */
    public void onOutsideClicked() {
        showing = false;
    }

    public void release() {
        if (adView != null && adView.parentLayout != null) {
            adView.detach();
        }
        adView = null;
        showing = false;
        adContainer = null;
        listener = null;
    }
}
