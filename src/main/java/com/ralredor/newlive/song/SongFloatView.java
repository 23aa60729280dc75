/*
 * Plays a one-shot burst of rising, fading-in icons inside an inflated RelativeLayout.
 * Construction inflates the layout and posts a message that starts the two-icon animation 500 ms
 * later. When that set ends, its icons are removed and the four-icon animation starts; when that
 * one ends, its icons are removed and nothing further runs. createIconAnimators builds the
 * ImageViews, adds them to contentLayout and records them in twoIconViews or fourIconViews, which
 * the end listeners and onDetachedFromWindow use to take them down again.
 */
package com.ralredor.newlive.song;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixvonex.run.R;

import java.util.ArrayList;
import java.util.List;

import app.core.ScreenAdapter;

public class SongFloatView extends FrameLayout {

    public Context context;
    /**
     * Pixel sizes scaled through ScreenAdapter from 33, 40 and 60; each icon is an iconSize square
     * placed sideMargin from its side edge and bottomMargin above the bottom edge.
     */
    public int iconSize, sideMargin,bottomMargin;
    public RelativeLayout contentLayout;
    /**
     * Icons created by the latest createIconAnimators call for each phase; each call replaces the
     * field with a fresh list.
     */
    public List<ImageView> twoIconViews, fourIconViews;
    /**
     * Current animator set for each phase, kept so that a restart can cancel the previous run
     * first.
     */
    public AnimatorSet twoIconAnimator, fourIconAnimator;

    public SongFloatView(Context context) {
        super(context);
        initViews(context);
    }

    public SongFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SongFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }


    /**
     * Every constructor funnels into this method. The handler field is already set here, because
     * field initializers run right after super returns and before the constructor calls initViews.
     */
    public final void initViews(Context context) {
        this.context = context;
        this.iconSize = ScreenAdapter.getInstance().scaleHeight(33);
        this.sideMargin = ScreenAdapter.getInstance().scaleHeight(40);
        this.bottomMargin= ScreenAdapter.getInstance().scaleHeight(60);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.song_float_view, this, true);
        // Icons are added to this container rather than to the view itself, which is why they use
        // RelativeLayout alignment rules and margins.
        contentLayout = (RelativeLayout) view.findViewById(R.id.fl_music_content);

        // Message code 1 is the only one the handler acts on; it starts the sequence 500 ms after
        // construction.
        handler.sendEmptyMessageDelayed(1, 500);
    }

    /**
     * Created without an explicit Looper, so it binds to the constructing thread's looper, and
     * that thread must have one.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                startTwoIconAnimation();
            }
        }
    };

    public final void startTwoIconAnimation() {
        // Cancelling a running set also delivers its end callback, so the old set's listener still
        // runs against the icons it created.
        if (twoIconAnimator != null && twoIconAnimator.isRunning()) {
            twoIconAnimator.cancel();
        }

        twoIconAnimator = new AnimatorSet();
        // Two icons give six animators (move X, move Y and fade-in for each icon), all played
        // together.
        List<Animator> twoIconAnim = createIconAnimators(2, false);
        if (twoIconAnim != null && !twoIconAnim.isEmpty()) {
            twoIconAnimator.playTogether(twoIconAnim);
        }
        // A duration set on the AnimatorSet overrides each child's own duration, so all six
        // animators run for 600 ms.
        twoIconAnimator.setDuration(600);
        twoIconAnimator.start();
        twoIconAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Once the icons have risen and faded in, they are removed from contentLayout and
                // the list is emptied before the second phase builds fourIconViews from scratch.
                if (twoIconViews == null || twoIconViews.size() == 0) return;
                for (ImageView imageView : twoIconViews) {
                    if (imageView == null) return;
                    imageView.clearAnimation();
                    contentLayout.removeView(imageView);
                }
                twoIconViews.clear();

                startFourIconAnimation();
            }
        });
    }

    public final void startFourIconAnimation() {
        if (fourIconAnimator != null && fourIconAnimator.isRunning()) {
            fourIconAnimator.cancel();
        }

        fourIconAnimator = new AnimatorSet();
        List<Animator> fourIconAnim = createIconAnimators(4, true);
        if (fourIconAnim != null && !fourIconAnim.isEmpty()) {
            fourIconAnimator.playTogether(fourIconAnim);
        }
        // Four icons give twelve animators, each stretched to 900 ms.
        fourIconAnimator.setDuration(900);
        fourIconAnimator.start();
        fourIconAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (fourIconViews == null || fourIconViews.size() == 0) return;
                for (ImageView imageView : fourIconViews) {
                    if (imageView == null) return;
                    imageView.clearAnimation();
                    contentLayout.removeView(imageView);
                }
                fourIconViews.clear();
            }
        });
    }

    /**
     * Builds the icons and animators for one phase. showFourIcon selects which list receives the
     * views and which images and offsets apply, while iconCount sets how many icons are made. The
     * views are attached to contentLayout here, before the caller starts the returned animators.
     */
    public final List<Animator> createIconAnimators(int iconCount, boolean showFourIcon) {
        ArrayList<Animator> objectAnimators = new ArrayList<>();
        //默认显示2个动画
        if (!showFourIcon) {
            twoIconViews = new ArrayList<>();
        } else {
            fourIconViews = new ArrayList<>();
        }
        for (int i = 0; i < iconCount; i++) {
            ImageView iconView = new ImageView(context);
            //动画图标
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
            //动画位移
            ObjectAnimator moveX = null;
            ObjectAnimator moveY = null;
            //判断布局位置，两边的位移效果不同
            if (i % 2 == 0) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams.leftMargin = this.sideMargin;
                if (!showFourIcon) {
                    moveX = ObjectAnimator.ofFloat(iconView, "translationX", 0.0f, -40f);
                    moveX.setInterpolator(new LinearInterpolator());
                    iconView.setImageResource(R.drawable.song_ani_1);
                    moveY = ObjectAnimator.ofFloat(iconView, "translationY", 0.0f, -40f);
                    moveY.setInterpolator(new AccelerateInterpolator());
                } else {
                    if(i==0){
                        iconView.setImageResource(R.drawable.song_ani_3);
                        moveX = ObjectAnimator.ofFloat(iconView, "translationX", 0.0f, -40f);
                        moveX.setInterpolator(new LinearInterpolator());
                        moveY = ObjectAnimator.ofFloat(iconView, "translationY", 0.0f, -30f);
                        moveY.setInterpolator(new AccelerateInterpolator());
                    }else{
                        iconView.setImageResource(R.drawable.song_ani_2);
                        moveX = ObjectAnimator.ofFloat(iconView, "translationX", 0.0f, -10f);
                        moveX.setInterpolator(new LinearInterpolator());
                        moveY = ObjectAnimator.ofFloat(iconView, "translationY", 0.0f, -50f);
                        moveY.setInterpolator(new AccelerateInterpolator());
                    }
                }
            } else {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.rightMargin = this.sideMargin;
                if (!showFourIcon) {
                    iconView.setImageResource(R.drawable.song_ani_1);
                    moveX = ObjectAnimator.ofFloat(iconView, "translationX", 0.0f, 40f);
                    moveX.setInterpolator(new LinearInterpolator());
                    iconView.setImageResource(R.drawable.song_ani_1);
                    moveY = ObjectAnimator.ofFloat(iconView, "translationY", 0.0f, -40f);
                    moveY.setInterpolator(new AccelerateInterpolator());
                } else {
                    if(i==1){
                        iconView.setImageResource(R.drawable.song_ani_3);
                        moveX = ObjectAnimator.ofFloat(iconView, "translationX", 0.0f, 40f);
                        moveX.setInterpolator(new LinearInterpolator());
                        moveY = ObjectAnimator.ofFloat(iconView, "translationY", 0.0f, -30f);
                        moveY.setInterpolator(new AccelerateInterpolator());
                    }else{
                        iconView.setImageResource(R.drawable.song_ani_2);
                        moveX = ObjectAnimator.ofFloat(iconView, "translationX", 0.0f, 10f);
                        moveX.setInterpolator(new LinearInterpolator());
                        moveY = ObjectAnimator.ofFloat(iconView, "translationY", 0.0f, -50f);
                        moveY.setInterpolator(new AccelerateInterpolator());
                    }
                }

            }
            // All icons share the bottom anchor, so icons on the same side start at the same spot
            // and only their offsets separate them.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.bottomMargin=this.bottomMargin;
            contentLayout.addView(iconView, layoutParams);
            if (!showFourIcon) {
                twoIconViews.add(iconView);
            } else {
                fourIconViews.add(iconView);
            }
            // Each icon adds exactly three animators in this order, so the returned list holds
            // three times iconCount entries.
            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(iconView, "alpha", 0.0f, 1f);
            objectAnimators.add(moveX);
            objectAnimators.add(moveY);
            objectAnimators.add(fadeIn);
        }
        return objectAnimators;
    }

    /**
     * Detaches each non-null view from whatever parent it has. With isClear, entries are set to
     * null in place, so the list keeps its size but holds only nulls afterwards.
     */
    public final void removeIconViews(List<ImageView> iconViews, boolean isClear) {
        if (iconViews == null) return;
        for (int i = 0, iLen = iconViews.size(); i < iLen; i++) {
            if (iconViews.get(i) == null) continue;
            ViewGroup group = (ViewGroup) iconViews.get(i).getParent();
            if (group != null) {
                group.removeView(iconViews.get(i));
            }
            if (isClear) {
                iconViews.set(i, null);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes any icons still showing and drops the pending start message, so a detached view
        // never begins the sequence.
        removeIconViews(twoIconViews, true);
        removeIconViews(fourIconViews, true);
        handler.removeCallbacksAndMessages(null);
    }
}
