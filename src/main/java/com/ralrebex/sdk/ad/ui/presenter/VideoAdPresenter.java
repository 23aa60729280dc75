/*
 * Plays a video ad inside a VideoAdView and reports playback events to the AdEventListener.
 * setupView shows the model's cover bitmap, registers this presenter as the player's prepared,
 * error and completion listener, and starts the video. onPrepared reports the display, schedules
 * removal of the cover, stores the duration in seconds and calls updateView to start the controls
 * and countdown. The adView field set in setupView is what every later player callback and delayed
 * cover removal uses.
 */
package com.ralrebex.sdk.ad.ui.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.ralrebex.sdk.ad.ui.model.VideoAdModel;
import com.ralrebex.sdk.ad.ui.view.VideoAdView;
import com.ralrebex.sdk.ad.ui.view.video.VideoPlayerView;
import com.ralrebex.sdk.ad.ui.view.video.videolistener.OnCompletionListener;
import com.ralrebex.sdk.ad.ui.view.video.videolistener.OnErrorListener;
import com.ralrebex.sdk.ad.ui.view.video.videolistener.OnInfoListener;
import com.ralrebex.sdk.ad.ui.view.video.videolistener.OnPreparedListener;
import com.ralrebex.sdk.ad.utils.AdUtils;
import com.ralrebex.sdk.api.exception.KyException;
import com.ralrebex.sdk.common.utils.LogUtils;

public class VideoAdPresenter extends AdPresenter<VideoAdView, VideoAdModel> implements OnPreparedListener, OnInfoListener, OnErrorListener, OnCompletionListener {
    /**
     * Cover-removal delays in milliseconds; the methods below pass the same values as literals.
     */
    public static final int DELAY_SHORT_MS = 100;
    public static final int DELAY_MS = 600;
    public static final int DELAY_INFO_MS = 600;
    public static final int DELAY_LONG_MS = 1200;
    public static final String TAG = VideoAdPresenter.class.getSimpleName();
    /**
     * Passed to VideoAdView and, in onInfo, selects between the short and the standard cover
     * delay.
     */
    public int adType;
    public VideoAdView adView;

    public VideoAdPresenter(int adType){
        this.adType = adType;
    }

    @Override
    public VideoAdView createView(Context context) {
        return new VideoAdView(context, this.adType);
    }

    @Override
    public void onPrepared() {
        LogUtils.d(TAG, "onPrepared, time = " + System.currentTimeMillis());
        if (this.listener != null) {
            this.listener.onAdDisplay();
        }

        VideoPlayerView videoView = this.adView.getVideoView();
        // Three ways to remove the cover: a fixed 1200 ms when AdUtils asks for a long delay, a
        // fixed 600 ms below API level 17, and otherwise waiting for the info event handled in
        // onInfo.
        if (AdUtils.needsLongCoverDelay()) {
            this.removeCoverDelayed(1200);
        } else if (Build.VERSION.SDK_INT < 17) {
            this.removeCoverDelayed(600);
        } else {
            videoView.setOnInfoListener(this);
        }

        int duration = videoView.getDuration();
        LogUtils.d(TAG, "duration = " + duration);
        // Example: a duration of 15400 ms gives 15.4 F, which rounds to 15 seconds; it is stored
        // before updateView runs.
        this.model.setDuration(Math.round(duration / 1000.0F));
        this.updateView();
    }

    @Override
    public boolean setupView(VideoAdView view, VideoAdModel model) {
        // Returning false here makes bind throw, so a null model or view ends as an onError call.
        if (model != null && view != null) {
            this.adView = view;
            Bitmap bitmap = model.getCoverBitmap();
            // The cover is shown only if the bitmap exists and has not been recycled; otherwise
            // the view keeps whatever it already shows.
            if (bitmap != null && !bitmap.isRecycled()) {
                this.adView.setImageBitmap(bitmap);
            }

            VideoPlayerView videoView = this.adView.getVideoView();
            // Listeners are registered before the path is set and playback starts, so that
            // prepared and error callbacks are not missed.
            videoView.setOnPreparedListener(this);
            videoView.setOnErrorListener(this);
            videoView.setOnCompletionListener(this);
            videoView.setVideoPath(model.getVideoPath());
            videoView.start();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void unbindView(VideoAdView view) {
        if (view != null) {
            view.release();
        }

    }

    @Override
    public void onCompletion() {
        LogUtils.d(TAG, "onCompletion");
        if (this.listener != null) {
            this.listener.onComplete("video ad play completed");
        }

    }

    @Override
    public boolean onInfo(int what, int extra) {
        LogUtils.d(TAG, "onInfo, what = " + what + ", time = " + System.currentTimeMillis());
        // 3: first video frame rendered
        if (what == 3) {
            // adType 0 removes the cover after 100 ms; any other type waits 600 ms.
            this.removeCoverDelayed(this.adType == 0 ? 100 : 600);
        }

        return false;
    }

    @Override
    public boolean onError(int what, int extra) {
        LogUtils.d(TAG, "onError");
        if (this.listener != null) {
            this.listener.onError(new KyException("media player error"));
        }

        // Every player error is reported as the same KyException, without what or extra, and is
        // marked as handled.
        return true;
    }

    private void removeCoverDelayed(int delay) {
        LogUtils.d(TAG, "removeCover, delay = " + delay);
        // Posted to the view's own queue, so removeCover runs on the view's thread after the delay
        // and reads adView at that time.
        this.adView.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.d(VideoAdPresenter.TAG, "remove cover");
                VideoAdPresenter.this.adView.removeCover();
            }
        }, (long)delay);
    }
}
