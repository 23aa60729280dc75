/*
 * Shows a splash ad picture with a countdown inside an overlay whose contentView, context and data
 * come from BaseOverlayView. setupViews finds the image and countdown views. onBeforeShow
 * downloads the picture with Glide in a background task and decodes it, then either reports
 * failure or shows it, starts the countdown from the ad's view time, reports the impression and,
 * for some jump types, focuses the image and makes clicks request a jump. The AdCallback set
 * through setAdListener receives the shown data, failure text, jump target and countdown end; hide
 * stops the countdown and clears the image.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralredor.tvcore.R;
import com.ralredor.tvcore.ad.model.SplashAdInfo;
import com.ralredor.tvcore.ui.widget.CountdownView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

public class SplashAdView extends BaseOverlayView<SplashAdInfo, FrameLayout> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ImageView splashImage;
    public CountdownView countdownView;
    /**
     * Optional; every call to it below is null-checked, so without one the events are simply
     * dropped.
     */
    public AdCallback adListener;

    public void setAdListener(AdCallback adListener) {
        this.adListener = adListener;
    }

    public SplashAdView(Context context, int layoutResourceId, FrameLayout parent) {
        super(context, layoutResourceId, parent);
    }

    @Override
    public void setupViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4592, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // setupViews has to run before onBeforeShow or hide, since both use these views without
        // null checks.
        this.splashImage = (ImageView) this.contentView.findViewById(R.id.iv_splash_image);
        this.countdownView = (CountdownView) this.contentView.findViewById(R.id.cv_splash_ad_countdown);
    }

    @Override
    public void prepareContent() {
    }

    @Override
    public void toggleExpanded() {
    }

    @Override
    public void onContentAdded() {
    }

    @Override
    public void onBeforeShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4593, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // doInBackgroundSafely fetches and decodes the picture and returns null on any failure;
        // onPostExecuteSafely then gets that bitmap.
        new SafeParameterlessAsyncTask<Bitmap>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPostExecuteSafely(Bitmap bitmap) {
                if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 4598, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // Null covers every download or decode failure, reported with fixed failure
                    // text.
                    if (bitmap == null) {
                        if (SplashAdView.this.adListener != null) {
                            SplashAdView.this.adListener.onAdDataWithText(SplashAdView.this.data, "显示失败");
                        }
                    } else {
                        if (SplashAdView.this.adListener != null) {
                            // Success is reported before the image and countdown are set, so if a
                            // later step throws, the listener gets onAdData and then
                            // onAdDataWithText.
                            SplashAdView.this.adListener.onAdData(SplashAdView.this.data);
                        }
                        SplashAdView.this.splashImage.setImageBitmap(bitmap);
                        // View time is in milliseconds; toSeconds gives whole seconds, at least
                        // one, e.g. 5500 gives 5.
                        SplashAdView.this.showCountdown(SplashAdView.this.toSeconds(((SplashAdInfo) SplashAdView.this.data).getViewTime()));
                        SplashAdView.this.reportAdShown();
                        UmengEventTracker.reportEventWithValue(SplashAdView.this.context, "show_start_ad", ((SplashAdInfo) SplashAdView.this.data).getName());
                        // && binds tighter than ||, so the image is clickable for jump type 1 with
                        // a nonempty channel id, or for jump type 6 with no channel check.
                        if (((SplashAdInfo) SplashAdView.this.data).getJumpType() == 1 && !StringUtils.isEmpty(((SplashAdInfo) SplashAdView.this.data).getJumpChannelId()) || ((SplashAdInfo) SplashAdView.this.data).getJumpType() == 6) {
                            SplashAdView.this.splashImage.requestFocus();
                            SplashAdView.this.splashImage.requestFocusFromTouch();
                            SplashAdView.this.splashImage.setOnClickListener(new View.OnClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(View view) {
                                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4599, new Class[]{View.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    UmengEventTracker.reportEventWithValue(SplashAdView.this.context, "ok_open_specificchannel", ((SplashAdInfo) SplashAdView.this.data).getName());
                                    if (SplashAdView.this.adListener != null) {
                                        // The jump target goes to the listener unchanged; this
                                        // view neither interprets it nor hides itself.
                                        SplashAdView.this.adListener.onAdJump(((SplashAdInfo) SplashAdView.this.data).getJump());
                                    }
                                }
                            });
                        }
                    }
                } catch (Throwable th) {
                    // Any throwable while showing, including one from a listener call, ends as
                    // onAdDataWithText with its message, which can be null.
                    if (SplashAdView.this.adListener != null) {
                        SplashAdView.this.adListener.onAdDataWithText(SplashAdView.this.data, th.getMessage());
                    }
                }
            }

            @Override
            public Bitmap doInBackgroundSafely() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4597, new Class[0], Bitmap.class);
                if (result.isSupported) {
                    return (Bitmap) result.result;
                }
                Bitmap bitmap = null;
                try {
                    // Integer.MIN_VALUE for both sizes is Glide's SIZE_ORIGINAL, so the original
                    // file is fetched; get() blocks until the download completes or fails.
                    File file = Glide.with(SplashAdView.this.context).load(((SplashAdInfo) SplashAdView.this.data).getPicUrl()).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                    if (file != null) {
                        bitmap = BitmapUtils.decodeSampledBitmap(SplashAdView.this.context, file.getPath());
                    }
                } catch (Throwable unused) {
                }
                // Failures are swallowed above, so a null file or any throwable gives null here.
                return bitmap;
            }
        }.execute(new Void[0]);
    }

    @Override
    public boolean hide() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4596, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Stops the countdown and drops the bitmap before the base hide, whose result is returned
        // unchanged.
        this.countdownView.stop();
        this.splashImage.setImageBitmap(null);
        return super.hide();
    }

    public void reportAdShown() {
        // Reports nothing without ad data or while PatchSwitch is off; the event name and value
        // both come from the ad's tracking fields.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4594, new Class[0], Void.TYPE).isSupported || this.data == null || !PatchSwitch.getEnabled()) {
            return;
        }
        UmengEventTracker.reportEventWithValue(this.context, ((SplashAdInfo) this.data).getTrackType(), ((SplashAdInfo) this.data).getTrackParams());
    }

    // Milliseconds to whole seconds, never less than one second.
    public final int toSeconds(long millis) {
        // E.g. 800 gives 1 and 2999 gives 2, as the division truncates.
        if (millis < 1000) {
            millis = 1000;
        }
        return ((int) millis) / 1000;
    }

    public final void showCountdown(int seconds) {
        if (PatchProxy.proxy(new Object[]{new Integer(seconds)}, this, changeQuickRedirect, false, 4595, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A countdown of one second or less is hidden but still set and listened to.
        this.countdownView.setVisibility(seconds <= 1 ? View.GONE : View.VISIBLE);
        // Each call replaces the countdown listener; onTick ignores ticks and only onFinish acts.
        this.countdownView.setCountdownTime(seconds);
        this.countdownView.setOnCountdownListener(new CountdownView.CountdownListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTick(int secondsLeft) {
            }

            @Override
            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4600, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Only the countdown is hidden here; ending the ad itself is left to the
                // listener's onFinish.
                SplashAdView.this.countdownView.setVisibility(View.GONE);
                if (SplashAdView.this.adListener != null) {
                    SplashAdView.this.adListener.onFinish();
                }
            }
        });
    }
}
