/*
 * Shows a floating corner ad that pairs a pay QR code flow with a picture and an optional
 * countdown timer. setEntity clears the readiness flags and starts stats tracking. showAd loads
 * the picture through Glide and sets up the timer, while the pay callbacks react to QR and payment
 * results. The page-ready flag set on QR success and the picture-loaded flag set when Glide
 * finishes must both be true before a fetch is recorded. dismiss releases the timer, records the
 * show, reports stats and hands focus back to the playback host.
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

/**
 * 浮窗
 */
public abstract class BasePayFloatView extends BaseFloatView<FloatAdEntity, RelativeLayout> {

    public ImageView adPic;
    public FloatAdClickListener clickListener;
    public Runnable picLoadTask;
    public EndTimerView endTimer;
    public boolean picLoaded = false;
    public boolean pageReady = false;
    public PlaybackHost callback;
    public AdStatsRecorder cornerAd;

    public BasePayFloatView(Context context, int layResId, RelativeLayout rootLayout, PlaybackHost callback) {
        super(context, layResId, rootLayout);
        this.callback = callback;

        // The listener reads cornerAd only when a key arrives, so cornerAd only has to be assigned
        // before the first key event, not before this call.
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // There is no action check here, so the skip is marked for every back key event
                // received. Returning false afterwards lets the event go on to other back
                // handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    cornerAd.markDsjSkipped();
                }
                // Only the press (ACTION_DOWN) of the right D-pad key acts as a click; the release
                // is not consumed.
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (adInfo != null) {
                        // The event is consumed only when handleClick reports that it handled the
                        // click.
                        return handleClick();
                    }
                }
                return false;
            }
        });
        cornerAd = new AdStatsRecorder("ad_corner");
    }


    @Override
    public void initPayCallback() {
        // The callback is built once and reused for every later ad shown by this view.
        if (payCallback == null) {
            payCallback = new PayManager.PayCallback() {

                @Override
                public void onQrSuccess() {
                    // This is one half of readiness; the other half is picLoaded from the Glide
                    // callback. Whichever of the two arrives second triggers markDsjFetched
                    // through showCornerIfReady.
                    pageReady = true;
                    rootView.setVisibility(View.VISIBLE);
                    rootView.requestFocus();
                    showCornerIfReady();
                    // payRequested is set below, and while it stays true, later QR successes do
                    // not track again.
                    if (adInfo != null && !payRequested) {
                        // payType "2" is tracked with one placement label, and every other value
                        // is tracked with the other label.
                        if ("2".equals(payType)) {
                            PayTracker.trackPay(context, payType, adInfo.getpCode(), adInfo.getName(), "右下角");
                        } else {
                            PayTracker.trackPay(context, payType, adInfo.getpCode(), adInfo.getName(), "购物台");
                        }

                        payRequested = true;
                    }
                }

                @Override
                public void onQrFail(int code, String msg) {
                    CornerAdManager.getInstance(context).canShowFloatAd();
                    // Only code 11005 broadcasts a failure result screen; other failure codes end
                    // without a broadcast.
                    if (code == 11005) {
                        Intent intent = new Intent("action_pay_result");
                        intent.putExtra("param_result", false);
                        intent.putExtra("param_icon", R.drawable.ic_fail);
                        intent.putExtra("param_result_info", R.string.pay_fail);
                        intent.putExtra("param_load_info", msg);
                        BroadcastHelper.getInstance(context).send(intent);
                    }
                }

                @Override
                public void onPaySuccess(TipPayload tipPayload) {
                    CornerAdManager.getInstance(context).canShowFloatAd();
                    // User info is refreshed before the success broadcast is sent.
                    PayManager.getInstance(context).refreshUserInfo();
                    Intent intent = new Intent("action_pay_result");
                    intent.putExtra("param_result", true);
                    intent.putExtra("param_icon", R.drawable.ic_success);
                    intent.putExtra("param_result_info", R.string.pay_success);
                    intent.putExtra("param_load_info", context.getString(R.string.pay_success_info));
                    BroadcastHelper.getInstance(context).send(intent);

                }

                @Override
                public void onPayFail(int code, String msg) {
                    CornerAdManager.getInstance(context).canShowFloatAd();
                    // The failure message is stored with a prefix and then reported off the
                    // calling thread.
                    cornerAd.setDsjFailReason("二维码失败:" + msg);
                    cornerAd.reportAsync(context);
                }

                @Override
                public void onPayTimeout() {
                    refreshAfterPay();
                }

            };
        }
    }

    @Override
    public void bindViews() {
        adPic = (ImageView) rootView.findViewById(R.id.iv_ad_pic);
        endTimer = (EndTimerView) rootView.findViewById(R.id.end_timer);
    }

    @Override
    public boolean handleBack() {
        // The float is dismissed, but false is still returned.
        dismiss();
        return false;
    }

    @Override
    public void applyCountdownLayout() {
        if (adInfo == null || contentView == null || rootView == null) {
            return;
        }
        // The vertical offset fontY goes through scaleWidth and the horizontal offset fontX
        // through scaleHeight. The same pairing is used in applyPictureLayout.
        int marginTop = ScreenAdapter.getInstance().scaleWidth(adInfo.getFontY());
        int marginHor = ScreenAdapter.getInstance().scaleHeight(adInfo.getFontX());

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // This maps the position codes 1–7 to FrameLayout gravity. The bottom positions reuse
        // marginTop as the bottom margin. Example: code 5 with fontY 20 and fontX 30 gives
        // bottom-right, with bottomMargin scaled from 20 and rightMargin scaled from 30. Any other
        // code keeps the default gravity and no margins.
        switch (adInfo.getDjsPosition()) {
            case 1:
                params.gravity = Gravity.TOP | Gravity.LEFT;
                params.topMargin = marginTop;
                params.leftMargin = marginHor;
                break;
            case 2:
                params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                params.bottomMargin = marginTop;
                params.leftMargin = marginHor;
                break;
            case 3:
                params.gravity = Gravity.CENTER;
                params.topMargin = marginTop;
                params.leftMargin = marginHor;
                break;
            case 4:
                params.gravity = Gravity.TOP | Gravity.RIGHT;
                params.topMargin = marginTop;
                params.rightMargin = marginHor;
                break;
            case 5:
                params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                params.bottomMargin = marginTop;
                params.rightMargin = marginHor;
                break;
            case 6:
                params.gravity = Gravity.CENTER_VERTICAL;
                params.leftMargin = marginHor;
                break;
            case 7:
                params.gravity = Gravity.CENTER_HORIZONTAL;
                params.topMargin = marginTop;
                break;
            default:
                break;
        }
        endTimer.setLayoutParams(params);
        // bringToFront keeps the countdown drawn above the ad picture.
        endTimer.bringToFront();
    }

    @Override
    public void applyPictureLayout() {
        if (adInfo == null || contentView == null || rootView == null) {
            return;
        }

        // The size is scaled from the ad's design values, so the float keeps its proportions
        // across screens.
        int height = ScreenAdapter.getInstance().scaleWidth(adInfo.getHeight());
        int width = ScreenAdapter.getInstance().scaleHeight(adInfo.getWidth());
        int marginTop = ScreenAdapter.getInstance().scaleWidth(adInfo.getY());
        int marginHor = ScreenAdapter.getInstance().scaleHeight(adInfo.getX());

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);

        // Only codes 1–5 are handled here. Any other code adds no alignment rules, so
        // RelativeLayout places the view at its top-left with the scaled size.
        switch (adInfo.getPosition()) {
            case 1:
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params.topMargin = marginTop;
                params.leftMargin = marginHor;
                break;
            case 2:
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params.bottomMargin = marginTop;
                params.leftMargin = marginHor;
                break;
            case 3:
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                params.topMargin = marginTop;
                params.leftMargin = marginHor;
                break;
            case 4:
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.topMargin = marginTop;
                params.rightMargin = marginHor;
                break;
            case 5:
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.bottomMargin = marginTop;
                params.rightMargin = marginHor;
                break;
            default:
                break;
        }
        // These params are applied to rootView itself, so they position the whole float inside its
        // RelativeLayout parent.
        rootView.setLayoutParams(params);
    }

    @Override
    public void showAd() {
        super.showAd();
        if (adPic == null) {
            return;
        }

        // The runnable is created once and posted again on every showAd. It reads adInfo when it
        // runs, so it loads the picture of whatever ad is current at that moment.
        if (picLoadTask == null) {
            picLoadTask = new Runnable() {
                @Override
                public void run() {
                    GlideImageLoader.loadImageDefaultWithCallback(context, adInfo.getPicUrl(), adPic, new ImageLoadListener() {

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public boolean onLoadFailed(Exception e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            Logger.error("BasePayFloatView", "load onLoadFailed");
                            CornerAdManager.getInstance(context).canShowFloatAd();
                            // When Glide gives no exception, a fixed message is stored as the
                            // failure reason instead.
                            cornerAd.setDsjFailReason((e == null) ? "glide加载失败" : e.getMessage());
                            cornerAd.reportAsync(context);
                            // Returning false lets Glide carry on with its own failure handling on
                            // the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // This is the picture half of readiness; showCornerIfReady then checks
                            // the QR half.
                            picLoaded = true;
                            showCornerIfReady();
                            try {
                                String adId = (String) model;
                            } catch (Exception e) {
                            }
                            // The listener is called here, when the picture finishes loading, not
                            // on a key press. The picture URL is passed as its adId argument.
                            if (clickListener != null) {
                                clickListener.onAdClick(adInfo, adInfo.getPicUrl());
                            }
                            // Returning false lets Glide put the drawable into adPic as usual.
                            return false;
                        }
                    });
                }
            };

        }
        adPic.post(picLoadTask);

        // A countdown is shown only when the end time is positive; zero or negative hides the
        // timer.
        if (adInfo.getDjsEndTime() > 0) {
            endTimer.setData(adInfo.getDjsBackgroundColor(), adInfo.getFontColor(), adInfo.getFontSize());

            // When jljr is 1, the end time is capped at the end of the current server day.
            // Example: if djsEndTime is later than dayEndTime, the timer counts to dayEndTime; if
            // it is earlier, it counts to djsEndTime.
            if (adInfo.getJljr() == 1) {
                long dayEndTime = TimeUtils.getEndOfDay(ConfigManager.getInstance().getServerTime());
                long endTime = (adInfo.getDjsEndTime()) < dayEndTime ? adInfo.getDjsEndTime() : dayEndTime;
                endTimer.setTime(endTime);
            } else {
                endTimer.setTime(adInfo.getDjsEndTime());
            }
        } else {
            endTimer.setVisibility(View.GONE);
        }
    }

    public final void showCornerIfReady() {
        // All three conditions must hold. This method is called from both the QR success callback
        // and the picture-ready callback, so it fires on whichever comes last.
        if (isAdAvailable()
                && pageReady
                && picLoaded) {
            cornerAd.markDsjFetched();
        }
    }

    public final boolean handleClick() {
        // Type 6 always broadcasts the red-envelope action and consumes the click. Other types
        // count as clicked only when handleAdJump succeeds.
        if (adInfo.getType() == 6) {
            cornerAd.markThirdClicked();
            Intent intent = new Intent("action_receive_red_enve");
            BroadcastHelper.getInstance(context).send(intent);
            CornerAdManager.getInstance(context).canShowFloatAd();
            return true;
        } else {
            if (AdManager.handleAdJump(context, adInfo.getJump(), true, "右下角")) {
                cornerAd.markThirdClicked();
                CornerAdManager.getInstance(context).canShowFloatAd();
                return true;
            } else {
                // When the jump fails, nothing is recorded and the key event is not consumed.
                return false;
            }
        }
    }

    public void setClickListener(FloatAdClickListener listener) {
        this.clickListener = listener;
    }


    @Override
    public boolean setEntity(FloatAdEntity adInfo) {
        // The flags are reset before the base call so that readiness left over from a previous ad
        // cannot mark the new one as fetched.
        pageReady = false;
        picLoaded = false;
        boolean result = super.setEntity(adInfo);
        if (result) {
            // Stats tracking starts only when the base class accepts the entity.
            cornerAd.markCheckStarted();
            cornerAd.setDsjAd(adInfo);

            rootView.setFocusableInTouchMode(true);
            rootView.setFocusable(true);
            // The focus request is posted to the view's queue, so it runs after setEntity has
            // returned.
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    rootView.requestFocus();
                }
            });
        }
        return result;
    }

    @Override
    public boolean dismiss() {
        // The timer is released on every dismiss, even when no ad is available.
        endTimer.release();
        // The show mark, the stats report and the focus hand-back all happen only when an ad is
        // available. After that, the base dismiss runs in every case.
        if (isAdAvailable()) {
            cornerAd.markDsjShown();

            cornerAd.reportAsync(context);

            if (callback != null) {
                callback.restoreFocus();
            }
        }
        return super.dismiss();
    }

    /**
     * Receives the current ad and its picture URL once the ad picture has loaded.
     */
    public interface FloatAdClickListener {
        void onAdClick(FloatAdEntity adInfo, String adId);
    }
}
