/*
 * Drives a tip banner in which a content frame and a watch view trade width through linear
 * animations while a countdown runs. initViews looks up the child views and then calls
 * initAnimators, which builds three animators and their listeners. setWatchInfo and setTaskInfo
 * store the state that refreshView turns into texts, colors, an image and a background.
 * startCountdown narrows the content frame and then widens the watch view, animateCollapse
 * reverses that, and resetLayout jumps straight to the widened state. Each method first asks
 * PatchProxy whether another implementation handles the call, and returns at once when isSupported
 * is true.
 */
package app.core;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.Target;
import com.ralredor.newlive.task.entity.TaskInfo;
import com.ralredor.tvcore.ui.widget.CountdownView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;

/**
 * The type string in watchInfo selects the mode. "1" shows the no-login image with the countdown
 * hidden, "3" is the completed state that ends with the coin reward, and any other value shows the
 * red image with the countdown.
 */
public class WatchTipView extends TipView {
    /**
     * Passed to every PatchProxy.proxy call on the outer class; each anonymous listener declares
     * its own field of the same name and passes that one instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Width that contentFrame animates back to after a collapse, set to scaleHeight(880) in
     * initAnimators; it stays 0 until initViews has run.
     */
    public int initialWidth;
    /**
     * Width that watchView and contentFrame share during collapse and reveal, set to
     * scaleHeight(300). The update listeners keep the two widths summing to it: with fullWidth 300
     * and watchView at 120, contentFrame gets 180.
     */
    public int fullWidth;
    public FrameLayout contentFrame;
    /**
     * Durations in milliseconds. The fast one times the watchView collapse and reveal; the slow
     * one times contentFrame width changes.
     */
    public int fastDuration = 200;
    public int slowDuration = 300;
    /**
     * Narrows contentFrame toward fullWidth; its end listener chains into revealAnimator or into a
     * contentFrame shrink.
     */
    public ValueAnimator expandAnimator;
    /**
     * Moves watchView width down to 0 while contentFrame takes up the freed width.
     */
    public ValueAnimator collapseAnimator;
    /**
     * Moves watchView width up to fullWidth; it has no end listener, so nothing is chained after
     * it.
     */
    public ValueAnimator revealAnimator;
    public ImageView gifImage;
    public CountdownView countdownView;
    public View watchView;
    public ImageView bgTipImage;
    public TextView titleText;
    public TextView subtitleText;
    public TextView signatureText;
    public TextView completeTitleText;
    public TextView completeCoinText;
    /**
     * Null until setWatchInfo is called; refreshView does nothing while it is null.
     */
    public TipMessage watchInfo;
    public CoinRewardAnimator rewardHelper;
    /**
     * May stay null; refreshView then leaves the coin text unchanged and the completion title
     * blank.
     */
    public TaskInfo taskInfo;

    public WatchTipView(int layoutResId, Context context) {
        super(layoutResId, context);
    }

    /**
     * Restarts the countdown from watchInfo.showTime, closes the watch view, and then widens
     * the content frame. setWatchInfo must have been given a non-null value first, because the
     * collapse end listener reads watchInfo.type.
     */
    public void animateCollapse() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1048, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The countdown restarts before the width check, so it restarts on both branches below.
        this.countdownView.setCountdownTime(this.watchInfo.showTime);
        this.countdownView.startCountdown(null);
        int currentWidth = this.watchView.getWidth();
        // A width of 0 means the watch view is already closed, so only contentFrame is widened.
        // The type "3" reward steps in the collapse end listener do not run on this path.
        if (currentWidth == 0) {
            this.countdownView.setBackgroundResource(R.drawable.bg_watch_big);
            ViewUtils.animateWidth(this.contentFrame, this.initialWidth, this.slowDuration);
            return;
        }
        // Starting from the current width lets a collapse begin from a partly revealed watch view,
        // for example from 120 down to 0 instead of from the full width.
        this.collapseAnimator.setIntValues(currentWidth, 0);
        this.collapseAnimator.setDuration(this.fastDuration);
        this.collapseAnimator.start();
    }

    public void postAnimateCollapse() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1046, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs animateCollapse later, through the watch view's message queue on the UI thread,
        // instead of during this call.
        this.watchView.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1052, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                WatchTipView.this.animateCollapse();
            }
        });
    }

    public void refreshView() {
        Integer resourceId;
        // Without watchInfo there is nothing to show, so the views keep their previous state.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1045, new Class[0], Void.TYPE).isSupported || this.watchInfo == null) {
            return;
        }
        // Each call first restores the default layout of title, subtitle and signature. A switch
        // from type "3" back to another type therefore shows the normal texts again.
        this.titleText.setVisibility(View.VISIBLE);
        this.subtitleText.setVisibility(View.VISIBLE);
        this.signatureText.setVisibility(View.VISIBLE);
        this.completeTitleText.setVisibility(View.GONE);
        this.completeCoinText.setVisibility(View.GONE);
        // Type "1" uses the no-login colors for both title and subtitle and hides the countdown.
        if ("1".equals(this.watchInfo.type)) {
            resourceId = Integer.valueOf(R.drawable.watch_no_login);
            this.titleText.setTextColor(this.context.getResources().getColor(R.color.watch_tip_no_login_text));
            this.subtitleText.setTextColor(this.context.getResources().getColor(R.color.watch_tip_no_login_subtitle_text));
            this.countdownView.setVisibility(View.GONE);
        } else {
            this.titleText.setTextColor(this.context.getResources().getColor(R.color.watch_tip_login_text));
            this.subtitleText.setTextColor(this.context.getResources().getColor(R.color.watch_tip_login_text));
            // Type "3" hides the normal texts and sets resourceId to null. The gif is then not
            // reloaded or made visible here, and the collapse end listener later hides it together
            // with the countdown.
            if ("3".equals(this.watchInfo.type)) {
                this.titleText.setVisibility(View.GONE);
                this.subtitleText.setVisibility(View.GONE);
                this.signatureText.setVisibility(View.GONE);
                this.completeTitleText.setVisibility(View.VISIBLE);
                if (this.taskInfo != null) {
                    // With a coin value of 50 the text becomes "+50".
                    this.completeCoinText.setText("+" + this.taskInfo.getGetCoin());
                }
                String content = this.watchInfo.title;
                String completeTitle = "";
                if (!TextUtils.isEmpty(content) && this.taskInfo != null) {
                    // Replaces every literal "time" with whole minutes and every "coin" with the
                    // reward amount. The division truncates, so delayTime 150 gives "2".
                    // With an empty title or no task info, the completion title is left blank.
                    completeTitle = content.replace("time", String.valueOf(this.watchInfo.delayTime / 60)).replace("coin", String.valueOf(this.taskInfo.getGetCoin()));
                }
                this.completeTitleText.setText(completeTitle);
                resourceId = null;
            } else {
                // Every type other than "1" and "3" shows the countdown along with the red image.
                resourceId = Integer.valueOf(R.drawable.watch_red);
                this.countdownView.setVisibility(View.VISIBLE);
            }
        }
        // Only types other than "3" reload the image. Hiding the reward first clears any reward
        // left from an earlier completed state.
        if (resourceId != null) {
            this.rewardHelper.hideReward();
            ResourceImageLoader.loadImage(this.context, resourceId.intValue(), this.gifImage, new ImageLoadListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onStart() {
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{resource, model, target, dataSource, new Byte(isFirstResource ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1051, new Class[]{Drawable.class, Object.class, Target.class, DataSource.class, Boolean.TYPE}, Boolean.TYPE);
                    if (proxy.isSupported) {
                        return ((Boolean) proxy.result).booleanValue();
                    }
                    if (resource instanceof GifDrawable) {
                        // The completed state plays the gif once, other states loop forever
                        ((GifDrawable) resource).setLoopCount(!"3".equals(WatchTipView.this.watchInfo.type) ? -1 : 1);
                    }
                    return false;
                }

                @Override
                public boolean onLoadFailed(Exception e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }
            });
            this.gifImage.setVisibility(View.VISIBLE);
        }
        // Clearing the bitmap before loading bgUrl stops the previous background from showing
        // while the new one loads.
        this.bgTipImage.setImageBitmap(null);
        GlideImageLoader.loadImageDefault(this.context, this.watchInfo.bgUrl, this.bgTipImage);
        // These texts are set for every type, including "3", where the views were just hidden.
        this.titleText.setText(this.watchInfo.title);
        this.subtitleText.setText(this.watchInfo.subtitle);
        this.signatureText.setText(this.watchInfo.signature);
    }

    public void resetLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1047, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Jumps without animation to the state that the reveal flow ends in: watchView at full
        // width and contentFrame at 0. The countdown is not touched.
        this.rewardHelper.hideReward();
        ViewUtils.setWidth(this.watchView, this.fullWidth);
        ViewUtils.setWidth(this.contentFrame, 0);
    }

    public final void initAnimators() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1050, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The reward animator is built over contentView, so contentView must already be set when
        // this runs.
        this.rewardHelper = new CoinRewardAnimator(this.context, (ViewGroup) this.contentView);
        this.fullWidth = ScreenAdapter.getInstance().scaleHeight(300);
        this.initialWidth = ScreenAdapter.getInstance().scaleHeight(880);
        // startCountdown replaces these start and end values before each run; they only apply if
        // the animator is started without setIntValues.
        this.expandAnimator = ValueAnimator.ofInt(this.initialWidth, this.fullWidth);
        this.expandAnimator.setInterpolator(new LinearInterpolator());
        this.expandAnimator.addListener(new Animator.AnimatorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 1053, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Once contentFrame has narrowed, the countdown switches to the small background.
                WatchTipView.this.countdownView.setBackgroundResource(R.drawable.bg_watch_small);
                int currentWidth = WatchTipView.this.watchView.getWidth();
                // If watchView is already at full width, only the contentFrame shrink to 0 is
                // needed. Otherwise the reveal continues from the current width, so a partly open
                // watch view does not jump.
                if (currentWidth == WatchTipView.this.fullWidth) {
                    ViewUtils.animateWidth(WatchTipView.this.contentFrame, 0, WatchTipView.this.slowDuration);
                    return;
                }
                WatchTipView.this.revealAnimator.setIntValues(currentWidth, WatchTipView.this.fullWidth);
                WatchTipView.this.revealAnimator.setDuration(WatchTipView.this.fastDuration);
                WatchTipView.this.revealAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }
        });
        this.expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1054, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only contentFrame is resized here; watchView keeps its width while contentFrame
                // narrows. A missing LayoutParams skips the frame.
                int width = ((Integer) animation.getAnimatedValue()).intValue();
                ViewGroup.LayoutParams layoutParams = WatchTipView.this.contentFrame.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = width;
                    WatchTipView.this.contentFrame.setLayoutParams(layoutParams);
                }
            }
        });
        this.collapseAnimator = ValueAnimator.ofInt(this.fullWidth, 0);
        this.collapseAnimator.setInterpolator(new LinearInterpolator());
        this.collapseAnimator.addListener(new Animator.AnimatorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 1055, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The countdown returns to the big background, and contentFrame widens back to
                // initialWidth.
                WatchTipView.this.countdownView.setBackgroundResource(R.drawable.bg_watch_big);
                ViewUtils.animateWidth(WatchTipView.this.contentFrame, WatchTipView.this.initialWidth, WatchTipView.this.slowDuration);
                // Only the completed state shows the coin reward at the end of the collapse, and
                // it hides the countdown and gif that were still visible during the collapse.
                if ("3".equals(WatchTipView.this.watchInfo.type)) {
                    WatchTipView.this.rewardHelper.showReward();
                    WatchTipView.this.countdownView.setVisibility(View.GONE);
                    WatchTipView.this.gifImage.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }
        });
        this.collapseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1056, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                int width = ((Integer) animation.getAnimatedValue()).intValue();
                ViewGroup.LayoutParams watchLayoutParams = WatchTipView.this.watchView.getLayoutParams();
                if (watchLayoutParams != null) {
                    watchLayoutParams.width = width;
                    WatchTipView.this.watchView.setLayoutParams(watchLayoutParams);
                }
                ViewGroup.LayoutParams contentLayoutParams = WatchTipView.this.contentFrame.getLayoutParams();
                if (contentLayoutParams != null) {
                    // Gives contentFrame whatever width watchView gives up: with fullWidth 300 and
                    // watchView at 200, contentFrame gets 100.
                    contentLayoutParams.width = WatchTipView.this.fullWidth - width;
                    WatchTipView.this.contentFrame.setLayoutParams(contentLayoutParams);
                }
            }
        });
        this.revealAnimator = ValueAnimator.ofInt(0, this.fullWidth);
        this.revealAnimator.setInterpolator(new LinearInterpolator());
        this.revealAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1057, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                int width = ((Integer) animation.getAnimatedValue()).intValue();
                ViewGroup.LayoutParams watchLayoutParams = WatchTipView.this.watchView.getLayoutParams();
                if (watchLayoutParams != null) {
                    watchLayoutParams.width = width;
                    WatchTipView.this.watchView.setLayoutParams(watchLayoutParams);
                }
                ViewGroup.LayoutParams contentLayoutParams = WatchTipView.this.contentFrame.getLayoutParams();
                if (contentLayoutParams != null) {
                    // Same sum rule as in the collapse: as watchView grows toward fullWidth,
                    // contentFrame shrinks toward 0.
                    contentLayoutParams.width = WatchTipView.this.fullWidth - width;
                    WatchTipView.this.contentFrame.setLayoutParams(contentLayoutParams);
                }
            }
        });
    }

    public void startCountdown(int timeSeconds) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(timeSeconds)}, this, changeQuickRedirect, false, 1049, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The countdown starts right away; the width animations below run alongside it.
        this.countdownView.setCountdownTime(timeSeconds);
        this.countdownView.startCountdown(null);
        // The contentFrame width is compared with a freshly computed scaleHeight(300), the same
        // formula that sets fullWidth.
        int currentWidth = this.contentFrame.getWidth();
        int fullW = ScreenAdapter.getInstance().scaleHeight(300);
        // contentFrame is already narrowed, so the expand step is skipped and the steps of the
        // expand end listener run directly.
        if (currentWidth == fullW) {
            this.countdownView.setBackgroundResource(R.drawable.bg_watch_small);
            int watchWidth = this.watchView.getWidth();
            int i = this.fullWidth;
            if (watchWidth == i) {
                ViewUtils.animateWidth(this.contentFrame, 0, this.slowDuration);
                return;
            }
            this.revealAnimator.setIntValues(watchWidth, i);
            this.revealAnimator.setDuration(this.fastDuration);
            this.revealAnimator.start();
            return;
        }
        // Otherwise contentFrame narrows from its current width over the slow duration, and the
        // expand end listener carries on with the reveal.
        this.expandAnimator.setIntValues(currentWidth, fullW);
        this.expandAnimator.setDuration(this.slowDuration);
        this.expandAnimator.start();
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1044, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.gifImage = (ImageView) this.contentView.findViewById(R.id.iv_watch_gif_red);
        this.countdownView = (CountdownView) this.contentView.findViewById(R.id.cd_watch);
        this.watchView = this.contentView.findViewById(R.id.view_watch);
        this.contentFrame = (FrameLayout) this.contentView.findViewById(R.id.frame_watch_content);
        this.bgTipImage = (ImageView) this.contentView.findViewById(R.id.bg_watch_tip);
        this.titleText = (TextView) this.contentView.findViewById(R.id.tv_watch_title);
        this.subtitleText = (TextView) this.contentView.findViewById(R.id.tv_watch_subtitle);
        this.signatureText = (TextView) this.contentView.findViewById(R.id.tv_watch_signature);
        this.completeTitleText = (TextView) this.contentView.findViewById(R.id.tv_watch_title_complete);
        this.completeCoinText = (TextView) this.contentView.findViewById(R.id.tv_complete_coin);
        // initAnimators runs after the lookups; the listeners it installs read these view fields
        // when they fire.
        initAnimators();
    }

    public void setWatchInfo(TipMessage tipMessage) {
        // Only stores the message; refreshView must be called for the views to reflect it.
        this.watchInfo = tipMessage;
    }

    public void setTaskInfo(TaskInfo taskInfo) {
        // Read by refreshView for the completion title and coin text; a later change shows only
        // after the next refreshView.
        this.taskInfo = taskInfo;
    }
}
