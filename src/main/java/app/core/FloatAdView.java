/*
 * Shows a floating picture ad with an optional countdown timer inside a RelativeLayout container,
 * driven by a TV remote. show() passes the entity to the base class, resets the stats recorder for
 * the new showing and takes focus. prepareContent() and onContentAdded() place the picture and the
 * timer from the entity's position codes and scaled sizes. onBeforeShow() queues the image load
 * and starts or hides the timer. Key presses go to performClick() or to the host, and hide()
 * reports the stats and hands focus back. All of these read the shared data field, so it must be
 * set before they run.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.ralredor.tvcore.R;
import com.ralredor.tvcore.ad.EndTimerView;
import com.ralredor.tvcore.ad.model.FloatAdEntity;
import core.Logger;

public abstract class FloatAdView extends BaseOverlayView<FloatAdEntity, RelativeLayout> {
    public ImageView pictureView;
    /**
     * Collects the events of one showing: show() resets it, and it is reported when the image
     * fails to load or when a visible view is hidden.
     */
    public AdStatsRecorder cornerHelper;
    /**
     * May be null; every use below checks it first.
     */
    public PlaybackHost callback;

    public FloatAdView(Context context, int layout, RelativeLayout container,
                       PlaybackHost callback) {
        super(context, layout, container);
        this.callback = callback;
        // The listener only receives keys while contentView has focus, which is why show()
        // requests focus.
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Reacts to both the press and the release of Back and does not consume
                    // either, so the key still reaches other handlers.
                    cornerHelper.markDsjSkipped();
                }
                // Opens the ad on the press of Right alone; the data check keeps performClick()
                // from reading a null entity.
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT &&
                        event.getAction() == KeyEvent.ACTION_DOWN &&
                        FloatAdView.this.data != null) {
                    return performClick();
                }
                // Only the release of Center or Enter is consumed and forwarded to the host; the
                // press falls through and returns false.
                if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) && (v.isClickable() || v.isLongClickable())) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        if (FloatAdView.this.callback != null) {
                            FloatAdView.this.callback.onKeyEvent(keyCode, event);
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        cornerHelper = new AdStatsRecorder("ad_corner");
    }

    /**
     * Requires data to be non-null. Types 6 and 7 always count as handled. Any other type counts
     * only when the default jump handler accepts the entity's jump, and the click is recorded only
     * in that case; otherwise the method returns false and records nothing.
     */
    public final boolean performClick() {

        if (this.data.getType() == 6) {
            cornerHelper.markThirdClicked();
            Intent intent = new Intent("action_receive_red_enve");
            BroadcastHelper.getInstance(this.context).send(intent);
            CornerAdManager.getInstance(this.context).canShowFloatAd();
            return true;
        } else if (this.data.getType() == 7) {
            cornerHelper.markThirdClicked();
            // The host may be null, so the activity argument may be null.
            AdJumpHandler.openWithTag(this.callback != null ? this.callback.getActivity() : null, this.context, "右下角");
            return true;
        } else if (AdManager.handleAdJumpDefault(context, this.data.getJump(), "右下角")) {
            cornerHelper.markThirdClicked();
            CornerAdManager.getInstance(this.context).canShowFloatAd();
            return true;
        }
        return false;
    }

    @Override
    public void toggleExpanded() {
        cornerHelper.markDsjSkipped();

    }

    @Override
    public void setupViews() {
        pictureView = contentView.findViewById(R.id.iv_ad_pic);
        endTimerView = contentView.findViewById(R.id.end_timer);

    }

    public EndTimerView endTimerView;

    /**
     * Positions the countdown timer with FrameLayout gravity. Codes 1 to 7 choose a corner, the
     * center or a centered axis, and any other code leaves no gravity and zero margins.
     */
    @Override
    public void onContentAdded() {
        if (this.data == null || this.container == null || contentView == null) {
            return;
        }
        // Both margins are scaled to the screen before use. Which margin each one feeds depends on
        // the position code below.
        int fontX = ScreenAdapter.getInstance().scaleWidth(data.getFontY());
        int fontY = ScreenAdapter.getInstance().scaleHeight(data.getFontX());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        switch (data.getDjsPosition()) {
            case 1:
                params.gravity = Gravity.TOP | Gravity.LEFT;
                params.topMargin = fontX;
                params.leftMargin = fontY;
                break;
            case 2:
                params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                params.bottomMargin = fontX;
                params.leftMargin = fontY;
                break;
            case 3:
                params.gravity = Gravity.CENTER;
                params.topMargin = fontX;
                params.leftMargin = fontY;
                break;
            case 4:
                params.gravity = Gravity.TOP | Gravity.RIGHT;
                params.topMargin = fontX;
                params.rightMargin = fontY;
                break;
            // For example, code 5 with scaled values 20 and 30 puts the timer in the bottom-right
            // corner, 20 px from the bottom and 30 px from the right.
            case 5:
                params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                params.bottomMargin = fontX;
                params.rightMargin = fontY;
                break;
            case 6:
                // Codes 6 and 7 centre the timer on one axis and set a single margin on the other.
                params.gravity = Gravity.CENTER_VERTICAL;
                params.leftMargin = fontY;
                break;
            case 7:
                params.gravity = Gravity.CENTER_HORIZONTAL;
                params.topMargin = fontX;
                break;
            default:
                break;
        }
        endTimerView.setLayoutParams(params);
    }

    @Override
    public void prepareContent() {
        if (this.data == null || this.container == null || contentView == null) {
            return;
        }
        //动态计算浮动广告图片的大小和位置
        int adHeight = ScreenAdapter.getInstance().scaleWidth(data.getHeight());
        int adWidth = ScreenAdapter.getInstance().scaleHeight(data.getWidth());
        int adYMargin = ScreenAdapter.getInstance().scaleWidth(data.getY());
        int adXMargin = ScreenAdapter.getInstance().scaleHeight(data.getX());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(adWidth, adHeight);
        switch (data.getPosition()) {
            case 1:
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params.topMargin = adYMargin;
                params.leftMargin = adXMargin;
                break;
            case 2:
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params.bottomMargin = adYMargin;
                params.leftMargin = adXMargin;
                break;
            case 3:
                // Code 3 centres the view, and the top and left margins then shift it away from
                // the exact centre.
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                params.topMargin = adYMargin;
                params.leftMargin = adXMargin;
                break;
            case 4:
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.topMargin = adYMargin;
                params.rightMargin = adXMargin;
                break;
            case 5:
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.bottomMargin = adYMargin;
                params.rightMargin = adXMargin;
                break;
            default:
                break;
        }
        contentView.setLayoutParams(params);
    }


    public interface ImageReadyListener {
        void onImageReady(FloatAdEntity item, String url);
    }

    public ImageReadyListener imageListener;

    /**
     * Returns early only when pictureView is missing; the timer code further down assumes
     * endTimerView was found by setupViews().
     */
    @Override
    public void onBeforeShow() {
        if (pictureView == null) {
            return;
        }
        pictureView.setImageResource(-1);
        // The runnable is built once and reused by later showings. It reads data when it runs, so
        // each showing loads the picture of the current entity.
        if (loadImageRunnable == null) {
            loadImageRunnable = new Runnable() {
                @Override
                public void run() {
                    // The image listener is notified only on success.
                    GlideImageLoader.loadImageDefaultWithCallback(context, data.getPicUrl(), pictureView, new ImageLoadListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public boolean onLoadFailed(Exception e, Object model, Target<Drawable> target,
                                                    boolean isFirstResource) {
                            Logger.info("BasePayFloatView", "load onLoadFailed");
                            // A failed load still reports the stats at once, because hide()
                            // reports only views that are showing.
                            CornerAdManager.getInstance(context).canShowFloatAd();
                            cornerHelper.setDsjFailReason(e.getMessage());
                            cornerHelper.reportAsync(context);
                            // Returning false lets Glide carry on with its normal failure
                            // handling.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(
                                Drawable resource, Object model, Target<Drawable> target,
                                DataSource dataSource, boolean isFirstResource) {
                            cornerHelper.markDsjFetched();
                            String url = "";
                            try {
                                // If the model is not a String, the cast fails, the exception is
                                // swallowed, and url stays "".
                                url = (String) model;
                            } catch (Exception e) {

                            }
                            if (imageListener != null) {
                                imageListener.onImageReady(data, url);
                            }
                            // Returning false lets Glide set the drawable into pictureView itself.
                            return false;
                        }
                    });
                }
            };
        }
        pictureView.post(loadImageRunnable);

        // A countdown end time of zero or less hides the timer for this showing.
        if (data.getDjsEndTime() > 0) {
            endTimerView.setData(data.getDjsBackgroundColor(), data.getFontColor(), data.getFontSize());
            // For example, if the end time is later than the end of the current server day, the
            // timer is set to the end of that day instead.
            if (data.getJljr() == 1) {
                // the countdown ends no later than the end of the current server day
                long curTime = data.getDjsEndTime() < DateUtils.getEndOfDay(ConfigManager.getInstance().getServerTime())
                        ? data.getDjsEndTime()
                        : DateUtils.getEndOfDay(ConfigManager.getInstance().getServerTime());
                endTimerView.setTime(curTime);
            } else {
                endTimerView.setTime(data.getDjsEndTime());
            }
        } else {
            endTimerView.setVisibility(View.GONE);
        }
    }

    public Runnable loadImageRunnable;

    public void setListener(ImageReadyListener listener) {
        this.imageListener = listener;
    }

    @Override
    public boolean show(FloatAdEntity entity) {
        boolean successful = super.show(entity);
        if (successful) {
            cornerHelper.resetAll();
            cornerHelper.setDsjAd(entity);
            // Without focus the key listener set in the constructor would receive no keys.
            contentView.setFocusableInTouchMode(true);
            contentView.setFocusable(true);
            // The focus request is queued on the view rather than made inline.
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    contentView.requestFocus();
                }
            });
        }
        return successful;
    }

    @Override
    public boolean hide() {
        // The timer is released even when the view is not showing.
        endTimerView.release();
        // This is checked before super.hide() runs, so stats are reported and focus is restored
        // only for a view that was on screen when the call was made.
        if (isShowing()) {
            cornerHelper.markDsjShown();
            cornerHelper.reportAsync(context);
            if (callback != null) {
                callback.restoreFocus();
            }
        }
        return super.hide();
    }

}
