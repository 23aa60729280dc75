/*
 * Shows a full-screen lock prompt for a channel inside a host container. It combines a QR code,
 * handled by ChannelQrPresenter, whose callbacks swap in the code bitmap or a success or failure
 * icon, with a looping guide in which a hand icon and animated pictures walk through the locking
 * steps. updateLock or show attach the inflated layout, showLockChannel binds the channel and
 * restarts the guide, and hide or onError tear it down. The guide is a state machine whose current
 * step lives in stepMessage.what. Each step is advanced either by an animation-end listener or by
 * a delayed handler message, and both paths lead into runStep.
 */
package lock;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralredor.tvcore.R;
import com.ralredor.tvcore.channellock.CircleAnimationLayout;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;

import app.core.ModuleRegistry;
import app.core.ScreenAdapter;
import core.ChannelQrPresenter;
import core.QrCallback;

import java.util.Map;

/**
 * 全屏频道加锁提示：展示二维码，并循环播放加锁操作引导动画
 */
public class FullScreenChannelLock implements QrCallback {
    /**
     * Drives the QR code for the shown channel. Its callbacks, onReady, onFinish, onError and
     * onCancel, update qrImage and tipView.
     */
    public ChannelQrPresenter qrPresenter;

    public ImageView qrImage;

    public TextView titleView;

    public TextView tipView;

    public View contentView;

    /**
     * Inflated with attachToRoot false, so it enters container only through show or updateLock.
     * show and hide test whether its parent is null to tell whether it is attached.
     */
    public View rootView;

    /**
     * The view passed to the constructor, which must be a ViewGroup. rootView is inflated against
     * it for layout parameters but is attached later.
     */
    public ViewGroup container;

    public Context context;

    /**
     * Set true when show or updateLock attaches rootView and false when hide detaches it.
     * isShowing reports it.
     */
    public boolean showing;

    public ImageView handView;

    public ImageView aniImage;

    public CircleAnimationLayout circleLayout;

    public TextView infoView;

    /**
     * Never sent to the handler; only its what field is used, as the current step code: 1 to 12
     * for the guide steps, 15 for a pending restart and 255 for stopped. showLockChannel creates
     * it lazily, so the guide methods that read it without a null check must run only after that.
     */
    public Message stepMessage;

    /**
     * Inflation must come before bindViews, which looks up every view under rootView. The
     * presenter is then initialised with this object as its callback.
     */
    public FullScreenChannelLock(Context context, View view) {
        this.context = context;
        this.container = (ViewGroup) view;
        this.rootView = LayoutInflater.from(this.context).inflate(R.layout.layout_full_screen_channel_lock,
            this.container, false);
        bindViews();
        initPresenter();
    }

    @Override
    public void onReady() {
        // Clearing the bitmap drops the QR code set by onBitmapLoaded so the success icon resource
        // shows. onFinish and onCancel do the same with the failure icon.
        this.qrImage.setImageBitmap(null);
        this.qrImage.setImageResource(R.drawable.ic_success);
        this.tipView.setVisibility(View.VISIBLE);
        this.tipView.setText(this.context.getResources().getString(R.string.lock_success));
    }

    @Override
    public void onFinish() {
        this.qrImage.setImageBitmap(null);
        this.qrImage.setImageResource(R.drawable.ic_fail);
        this.tipView.setText(this.context.getResources().getString(R.string.lock_failure));
        this.tipView.setVisibility(View.VISIBLE);
    }

    /**
     * stopAnimations runs before what is set to 255, so it can still remove the pending message
     * whose code is the current step. After that, any late animation end or handler message
     * reaches runStep, which does nothing at 255.
     */
    public void hide() {
        if (this.rootView.getParent() != null) {
            container.removeView(this.rootView);
            this.showing = false;
        }
        if (qrPresenter != null) {
            qrPresenter.cancel();
        }
        this.container.setVisibility(View.GONE);
        stopAnimations();
        if (null != stepMessage) {
            stepMessage.what = 255;
        }
    }

    /**
     * 初始化二维码转换
     */
    public final void initPresenter() {
        this.qrPresenter = new ChannelQrPresenter(context);
        // The QR size is the p_420 dimension scaled by ScreenAdapter to the screen width.
        int width = ScreenAdapter.getInstance().scaleWidth((int) this.container.getResources().getDimension(R.dimen.p_420));
        this.qrPresenter.init(this, width, false, true);
    }

    public boolean isShowing() {
        return showing;
    }

    public final void bindViews() {
        this.qrImage = (ImageView) this.rootView.findViewById(R.id.qr_image);
        this.titleView = (TextView) this.rootView.findViewById(R.id.channel_title);
        this.tipView = (TextView) this.rootView.findViewById(R.id.qr_tip_id);
        this.contentView = this.rootView.findViewById(R.id.bg_content);
        this.handView = (ImageView) this.rootView.findViewById(R.id.hand_click_id);
        this.aniImage = (ImageView) this.rootView.findViewById(R.id.ani_image_id);
        this.infoView = (TextView) this.rootView.findViewById(R.id.lock_info_id);
        this.circleLayout = (CircleAnimationLayout) this.rootView.findViewById(R.id.frame_layout_id);
        //适配处理
        ViewGroup.LayoutParams layoutParams = aniImage.getLayoutParams();
        // The cast requires aniImage's parent in the layout to be a FrameLayout.
        FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) layoutParams;
        frameLayoutParams.width = ScreenAdapter.getInstance().scaleHeight(350);
        frameLayoutParams.height = ScreenAdapter.getInstance().scaleWidth(540);
        aniImage.setLayoutParams(frameLayoutParams);
    }

    public final void resetSequence() {
        // Reached from the handler when code 15 arrives. Step 1 is set before picture A starts, so
        // the end listener's runStep call takes the step-1 branch.
        stepMessage.what = 1;
        handView.setVisibility(View.INVISIBLE);
        //开始播放
        showPicATip();
    }

    public final void stopAnimations() {
        handView.clearAnimation();
        aniImage.clearAnimation();
        circleLayout.reset();
        circleLayout.clearAnimation();
        handView.setVisibility(View.INVISIBLE);

        //重置图标
        aniImage.setImageResource(R.drawable.lock_pic_a);
        // Tip A is restored along with picture A, so the next cycle starts from its first frame.
        infoView.setText(this.context.getResources().getString(R.string.lock_channel_tip_a));

        // Only messages whose code equals the current step are removed. For example, while the
        // step is 2 the pending delayed message 2 is dropped.
        if (null != stepMessage && null != handler) {
            // 移除当前步骤的消息
            handler.removeMessages(stepMessage.what);
        }
    }

    public void show() {
        // Any running QR request is cancelled before the overlay is shown. contentView, which
        // updateLock hides, is made visible again here.
        if (qrPresenter != null)
            qrPresenter.cancel();

        if (this.rootView.getParent() == null) {
            this.container.addView(this.rootView);
            this.showing = true;
        }

        this.container.setVisibility(View.VISIBLE);
        this.contentView.setVisibility(View.VISIBLE);
    }

    /**
     * Created with the no-argument constructor, so it dispatches on the Looper of the thread that
     * constructs this object. The message code only chooses restart or advance; runStep branches
     * on stepMessage.what, not msg.what. Code 15 restarts from step 1, 255 is ignored, and the
     * delayed codes 2, 4, 8, 11 and 12 advance the sequence.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 15) {
                resetSequence();
            } else if (msg.what != 255) {
                runStep();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 动画执行完毕回调
     */
    public Animation.AnimationListener animListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Each picture animation started with this listener advances the guide one step when
            // it ends. moveHand's pulse has no listener, so the hand never advances it.
            runStep();
        }
    };

    /**
     * 缩放动画结束回调
     */
    public Animator.AnimatorListener circleListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        // The ends of the circle animations for pictures C and F advance the guide the same way.
        @Override
        public void onAnimationEnd(Animator animation) {
            //缩放结束
            runStep();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    /**
     * 执行流程
     */
    public final void runStep() {
        // The hand is hidden and its pulse stopped on every call, so it shows only between a
        // moveHand call and the next step. A full cycle runs: 1 hand, 2 picture B, 3 hand, 4
        // picture C circle, 5 picture D, 6 zoom, 7 hand, 8 picture E, 9 picture F circle, 10 hand,
        // 11 a one-second wait, and 12 reaches the final branch, which schedules a restart.
        this.handView.setVisibility(View.INVISIBLE);
        this.handView.clearAnimation();
        if (stepMessage.what == 1) {
            // Centres the hand on the right edge of circleLayout. With x 100, width 400 and a hand
            // 80 wide, x is 100 + 400 - 40 = 460. moveHand turns these values into RelativeLayout
            // margins.
            int x = (int) this.circleLayout.getX() + this.circleLayout.getWidth() - handView.getWidth() / 2;
            int y = this.circleLayout.getTop() + this.handView.getHeight() + ScreenAdapter.getInstance().scaleWidth(30);
            //加载手图片移动
            moveHand(x, y);
            //切换到下一步
            stepMessage.what = 2;
            // Hand steps advance by time, not by animation end. The 2000 ms message fires while
            // the 600 ms pulse, run four times (2400 ms), is still going, and the next runStep
            // clears it.
            handler.sendEmptyMessageDelayed(2, 2000);
        } else if (stepMessage.what == 2) {
            stepMessage.what = 3;
            //隐藏手图标，加载图片动画
            showPicBTip();
        } else if (stepMessage.what == 3) {
            int x = (int) this.circleLayout.getX() + this.circleLayout.getWidth() / 2;
            // Places the hand's top half its height above the picture's vertical centre, so the
            // hand is centred on it. Top 100, bottom 640 and hand height 80 give (740 - 80) / 2 =
            // 330, spanning 330 to 410 around the centre at 370.
            int y = (this.aniImage.getTop() + this.aniImage.getBottom() - this.handView.getHeight()) / 2;
            //加载手图片移动
            moveHand(x, y);
            //切换到下一步
            stepMessage.what = 4;
            handler.sendEmptyMessageDelayed(4, 2000);
        } else if (stepMessage.what == 4) {
            stepMessage.what = 5;
            //隐藏手图标，加载图片动画
            showPicCTip();
        } else if (stepMessage.what == 5) {
            stepMessage.what = 6;
            //隐藏手图标，加载图片动画
            showPicDTip();
        } else if (stepMessage.what == 6) {
            stepMessage.what = 7;
            //加载图片动画
            playZoomOut();
        } else if (stepMessage.what == 7) {
            // The horizontal offset subtracts the hand's height and adds 15 scaled by screen
            // height. This places the hand near the right edge of circleLayout after the top-right
            // zoom.
            int x = (int) this.circleLayout.getX() + this.circleLayout.getWidth() - this.handView.getHeight() + ScreenAdapter.getInstance().scaleHeight(15);
            int y = this.aniImage.getTop() + this.handView.getHeight() / 2 + ScreenAdapter.getInstance().scaleWidth(20);
            //加载手图片移动
            moveHand(x, y);
            //切换到下一步
            stepMessage.what = 8;
            handler.sendEmptyMessageDelayed(8, 2000);
        } else if (stepMessage.what == 8) {
            stepMessage.what = 9;
            //隐藏手图标，加载图片动画
            showPicETip();
        } else if (stepMessage.what == 9) {
            stepMessage.what = 10;
            //隐藏手图标，加载图片动画
            showPicFTip();
        } else if (stepMessage.what == 10) {
            int x = (int) this.circleLayout.getX() + this.circleLayout.getWidth() / 2;
            // Uses the same centre column as step 3, but the hand's top lands half a hand height
            // plus half of 20 scaled pixels below the picture's centre.
            int y = (this.aniImage.getTop() + this.aniImage.getBottom() + this.handView.getHeight() + ScreenAdapter.getInstance().scaleWidth(20)) / 2;
            //加载手图片移动
            moveHand(x, y);
            //切换到下一步
            stepMessage.what = 11;
            handler.sendEmptyMessageDelayed(11, 2000);
        } else if (stepMessage.what == 11) {
            stepMessage.what = 12;
            // Step 11 is only a one-second pause. When message 12 arrives, runStep falls to the
            // final branch, which schedules the restart.
            handler.sendEmptyMessageDelayed(12, 1000);
        } else if (stepMessage.what != 255) {
            scheduleRestart();
        }
    }

    public final void showPicCTip() {
        this.aniImage.setImageResource(R.drawable.lock_pic_c);
        this.infoView.setText("");

        // The centre and radius computed here are computed again inside startCircleAnimation,
        // which takes only the duration from its arguments.
        int width = aniImage.getWidth();
        int height = aniImage.getHeight();

        int centerX = (this.aniImage.getLeft() + this.aniImage.getRight()) / 2;
        int centerY = (this.aniImage.getTop() + this.aniImage.getBottom()) / 2;
        int maxRadius = (int) Math.sqrt(width * width + height * height) + 1;
        //缩放效果
        startCircleAnimation(aniImage, circleListener, 1500, centerX, centerY, (width / 5), maxRadius);
    }

    public final void showPicBTip() {
        this.aniImage.setImageResource(R.drawable.lock_pic_b);
        infoView.setText(this.context.getResources().getString(R.string.lock_channel_tip_b));
        // Scaling from 1.0 to 1.0 leaves picture B unchanged. The animation serves as a 2000 ms
        // hold whose end listener moves to step 3.
        scaleAnimation(aniImage, animListener, 2000, 1.0f, 1.0f, 1.0f, 1.0f, 0.5f, 0.5f);
    }

    public final void showPicATip() {
        this.aniImage.setImageResource(R.drawable.lock_pic_a);
        infoView.setText(this.context.getResources().getString(R.string.lock_channel_tip_a));
        //中心点放大效果
        scaleAnimation(aniImage, animListener, 1500, 0.4f, 1.0f, 0.4f, 1.0f, 0.5f, 0.5f);
    }

    public final void showPicDTip() {
        this.aniImage.setImageResource(R.drawable.lock_pic_d);
        infoView.setText(this.context.getResources().getString(R.string.lock_channel_tip_c));
        //中心点放大效果
        scaleAnimation(aniImage, animListener, 1000, 0.4f, 1.0f, 0.4f, 1.0f, 0.5f, 0.5f);
    }

    public final void playZoomOut() {
        // Keeps picture D. Because scaleAnimation sets fillAfter, the picture stays at 1.8 times
        // its size, pivoted on its top-right corner (1.0, 0.0), until the next animation replaces
        // it.
        this.aniImage.setImageResource(R.drawable.lock_pic_d);
        //以右上角为中心放大
        scaleAnimation(aniImage, animListener, 1000, 1.0f, 1.8f, 1.0f, 1.8f, 1.0f, 0.0f);
    }

    public final void showPicETip() {
        this.aniImage.setImageResource(R.drawable.lock_pic_e);
        infoView.setText(this.context.getResources().getString(R.string.lock_channel_tip_d));
        //中心点放大效果
        Animation scaleAnim = scaleAnimation(aniImage, null, 2000, 0.4f, 1.0f, 0.4f, 1.0f, 0.5f, 0.5f);
        // A null view and null listener only build the child animations. They run together in the
        // set, and only the set's listener advances the step, so runStep fires once rather than
        // twice.
        Animation fadeAnim = fadeAnimation(aniImage, null, 2000, 0.4f, 1.0f);
        // false makes each child keep its own interpolator instead of sharing the set's.
        AnimationSet animSet = new AnimationSet(false);
        animSet.addAnimation(scaleAnim);
        animSet.setFillAfter(false);
        animSet.addAnimation(fadeAnim);
        animSet.setAnimationListener(animListener);
        this.aniImage.startAnimation(animSet);
    }

    public final void showPicFTip() {
        this.aniImage.setImageResource(R.drawable.lock_pic_f);
        infoView.setText(this.context.getResources().getString(R.string.lock_channel_tip_e));

        int width = aniImage.getWidth();
        int height = aniImage.getHeight();

        int centerX = (this.aniImage.getLeft() + this.aniImage.getRight()) / 2;
        int centerY = (this.aniImage.getTop() + this.aniImage.getBottom()) / 2;
        int maxRadius = (int) Math.sqrt(width * width + height * height) + 1;

        //缩放效果
        startCircleAnimation(aniImage, circleListener, 1000, centerX, centerY, (width / 5), maxRadius);
    }

    /**
     * With onlyShown false, rootView is made the container's only child whenever it is not already
     * the first child. The tip and hand are hidden, bg_content is hidden, the channel is bound and
     * the guide restarts. With onlyShown true it only calls show. Always returns true.
     */
    public boolean updateLock(ChannelGroupOuterClass.Channel channel, boolean onlyShown) {
        if (!onlyShown) {
            tipView.setVisibility(View.GONE);
            handView.setVisibility(View.INVISIBLE);
            if (container.getChildAt(0) == null || container.getChildAt(0) != rootView) {
                container.removeAllViews();
                container.addView(rootView);
                this.showing = true;
            }
            container.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
            showLockChannel(channel);
        } else {
            show();
        }
        return true;
    }

    /**
     * 展示频道信息，并重新开始引导动画
     */
    public void showLockChannel(ChannelGroupOuterClass.Channel channel) {
        if (null != channel) {
            rootView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
            titleView.setText(channel.getName());
            // Only locked channels get a QR request, tagged full_lock; otherwise any request in
            // flight is cancelled.
            if (ChannelUtils.isLock(channel)) {
                qrPresenter.bind(channel, "full_lock");
            } else {
                qrPresenter.cancel();
            }
        }

        // Created here before stopAnimations and scheduleRestart, which both dereference it. A
        // null channel skips the binding but still restarts the guide.
        if (null == stepMessage) {
            stepMessage = new Message();
        }

        stopAnimations();
        //启动动画
        scheduleRestart();
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Map<String, String> headers) {
        qrImage.setImageBitmap(bitmap);
    }

    @Override
    public void onError() {
        qrPresenter.cancel();
        // Besides stopping the guide as hide does, it unregisters the menu module from
        // ModuleRegistry. It leaves rootView attached and the container visible.
        ModuleRegistry.unregister("menu");
        stopAnimations();
        if (null != stepMessage) {
            // 标记动画流程已停止
            stepMessage.what = 255;
        }
    }

    @Override
    public void onCancel() {
        this.qrImage.setImageBitmap(null);
        this.qrImage.setImageResource(R.drawable.ic_fail);
        this.tipView.setText(this.context.getResources().getString(R.string.lock_failure));
        this.tipView.setVisibility(View.VISIBLE);
    }

    public final void moveHand(int left, int top) {
        this.handView.setVisibility(View.VISIBLE);
        // The cast requires handView's parent to be a RelativeLayout, and left and top become
        // margins in that parent. The pulse shrinks to 70 percent about the hand's centre over 600
        // ms and plays four times in all, since setRepeatCount(3) adds three repeats.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.handView.getLayoutParams();
        layoutParams.leftMargin = left;
        layoutParams.topMargin = top;
        this.handView.setLayoutParams(layoutParams);
        Animation scaleAnim = new ScaleAnimation(1.0f, 0.7f, 1.0f, 0.7f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(600);
        scaleAnim.setRepeatCount(3);
        this.handView.startAnimation(scaleAnim);
    }

    public final void startCircleAnimation(View view, Animator.AnimatorListener listener, int duration, int startX, int startY, float startRadius, float endRadius) {
        // 起点与半径按动画图片重新计算，传入参数中只使用时长
        int measuredWidth = this.circleLayout.getMeasuredWidth();
        int measuredHeight = this.circleLayout.getMeasuredHeight();

        int width = aniImage.getWidth();
        int height = aniImage.getHeight();

        int centerX = (this.aniImage.getLeft() + this.aniImage.getRight()) / 2;
        int centerY = (this.aniImage.getTop() + this.aniImage.getBottom()) / 2;
        // The end radius is the image diagonal plus one, so a 300 by 400 image gives 501, and its
        // start radius, width / 3, is 100. The circle moves from the picture's centre to the
        // centre of circleLayout's measured size.
        int maxRadius = (int) Math.sqrt(width * width + height * height) + 1;

        circleLayout.reset();
        circleLayout.clearAnimation();
        circleLayout.setStartPoint(new Point(centerX, centerY));
        circleLayout.setEndPoint(new Point(measuredWidth / 2, measuredHeight / 2));
        circleLayout.setStartRadius(width / 3);
        circleLayout.setEndRadius((float) maxRadius);
        circleLayout.setDuration(duration);
        // The circleListener field is always used here, not the listener argument.
        circleLayout.setAnimatorListener(circleListener);

        circleLayout.start();
    }

    public final Animation fadeAnimation(View view, Animation.AnimationListener listener, int duration, float startAlpha, float endAlpha) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(startAlpha, endAlpha);
        alphaAnimation.setDuration(duration);
        // Zero repeats gives one pass, so the RESTART mode has no effect.
        alphaAnimation.setRepeatCount(0);
        alphaAnimation.setRepeatMode(Animation.RESTART);
        if (null != listener) {
            alphaAnimation.setAnimationListener(listener);
        }
        if (null != view) {
            view.startAnimation(alphaAnimation);
        }
        return alphaAnimation;
    }

    public final Animation scaleAnimation(View view, Animation.AnimationListener listener, int duration, float fromX, float toX, float fromY, float toY, float pivotX, float pivotY) {
        ScaleAnimation scaleAnim = new ScaleAnimation(fromX, toX, fromY, toY, Animation.RELATIVE_TO_SELF, pivotX, Animation.RELATIVE_TO_SELF, pivotY);
        scaleAnim.setDuration(duration);
        if (null != listener) {
            scaleAnim.setAnimationListener(listener);
        }
        // fillAfter keeps the end scale after the animation finishes, until clearAnimation or
        // another animation replaces it.
        scaleAnim.setFillAfter(true);
        if (null != view) {
            view.startAnimation(scaleAnim);
        }
        return scaleAnim;
    }

    /**
     * Sets 15 before posting, so the handler takes the resetSequence path after a 2000 ms gap.
     * stopAnimations can cancel that message while it is pending, because 15 is then the current
     * code.
     */
    public final void scheduleRestart() {
        handView.clearAnimation();
        aniImage.clearAnimation();
        stepMessage.what = 15;
        handler.sendEmptyMessageDelayed(15, 2000);
    }
}
