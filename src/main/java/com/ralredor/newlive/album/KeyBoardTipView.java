/*
 * Inflates a tip layout with a left and a right panel and plays an endless alternating highlight.
 * animateLeft fades the left panel in and out. When that ends, it shows the left focus arrow and
 * calls animateRight 300 ms later, which does the same on the right and then hands back to
 * animateLeft. Every constructor starts the cycle through initView. Each method first calls
 * PatchProxy.proxy and returns at once when it reports isSupported, skipping the rest of its body.
 */
package com.ralredor.newlive.album;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ixvonex.run.R;

public class KeyBoardTipView extends FrameLayout {
    /**
     * Shared by all instances and passed to every PatchProxy.proxy call in this class; the
     * anonymous listeners declare their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public RelativeLayout leftLayout;
    public RelativeLayout rightLayout;
    public ImageView leftArrow;
    public ImageView rightArrow;

    public KeyBoardTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public KeyBoardTipView(Context context) {
        super(context);
        initView(context);
    }

    public KeyBoardTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void onDetachedFromWindow() {
        // The null checks cover a view whose initView returned early through PatchProxy and so
        // never set the panel fields.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        if (leftLayout != null) {
            leftLayout.clearAnimation();
        }
        if (rightLayout != null) {
            rightLayout.clearAnimation();
        }
    }

    public void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 87, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Attaches the inflated layout to this view so the four child views can be found. The
        // fields must be set before animateLeft uses them.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_keyboard_tip, this, true);
        this.leftLayout = (RelativeLayout) view.findViewById(R.id.rl_left);
        this.rightLayout = (RelativeLayout) view.findViewById(R.id.rl_right);
        this.leftArrow = (ImageView) view.findViewById(R.id.im_left_arrow);
        this.rightArrow = (ImageView) view.findViewById(R.id.im_right_arrow);
        animateLeft();
    }

    public void animateLeft() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Puts back the normal background and arrow, replacing the transparent background and
        // focus arrow left by the previous left pass.
        this.leftLayout.setBackground(getResources().getDrawable(R.drawable.keyboard_left_bg));
        this.leftArrow.setImageResource(R.drawable.keyboard_left_normal);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(this.leftLayout, "alpha", 0.0f, 1.0f);
        // A repeat count of 1 plays each animator twice. Fade-in takes 2 × 500 = 1000 ms and
        // fade-out another 1000 ms, so one chained pass lasts about 2000 ms.
        fadeIn.setRepeatCount(1);
        fadeIn.setDuration(500L);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(this.leftLayout, "alpha", 1.0f, 0.0f);
        fadeOut.setRepeatCount(1);
        fadeOut.setDuration(500L);
        AnimatorSet fadeInThenOut = new AnimatorSet();
        fadeInThenOut.play(fadeIn).before(fadeOut);
        fadeInThenOut.start();
        fadeInThenOut.addListener(new AnimatorListenerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 91, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationEnd(animation);
                KeyBoardTipView.this.leftLayout.clearAnimation();
                // Leaves the panel opaque, with a transparent background and the focus arrow,
                // until the next left pass starts.
                KeyBoardTipView.this.leftLayout.setAlpha(1.0f);
                KeyBoardTipView.this.leftLayout.setBackgroundColor(KeyBoardTipView.this.getResources().getColor(R.color.translate));
                KeyBoardTipView.this.leftArrow.setImageResource(R.drawable.keyboard_left_focus);
                // The 300 ms gap keeps the left focus state visible before the right panel starts.
                // A full left-then-right cycle lasts about 2000 + 300 + 2000 + 300 = 4600 ms.
                KeyBoardTipView.this.postDelayed(() -> {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    KeyBoardTipView.this.animateRight();
                }, 300L);
            }
        });
    }

    /**
     * Mirrors animateLeft for the right panel with the right-hand drawables; its end callback
     * returns control to animateLeft after 300 ms.
     */
    public void animateRight() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.rightLayout.setBackground(getResources().getDrawable(R.drawable.keyboard_right_bg));
        this.rightArrow.setImageResource(R.drawable.keyboard_right_normal);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(this.rightLayout, "alpha", 0.0f, 1.0f);
        fadeIn.setRepeatCount(1);
        fadeIn.setDuration(500L);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(this.rightLayout, "alpha", 1.0f, 0.0f);
        fadeOut.setRepeatCount(1);
        fadeOut.setDuration(500L);
        AnimatorSet fadeInThenOut = new AnimatorSet();
        fadeInThenOut.play(fadeIn).before(fadeOut);
        fadeInThenOut.start();
        fadeInThenOut.addListener(new AnimatorListenerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 93, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationEnd(animation);
                KeyBoardTipView.this.rightLayout.clearAnimation();
                KeyBoardTipView.this.rightLayout.setAlpha(1.0f);
                KeyBoardTipView.this.rightLayout.setBackgroundColor(KeyBoardTipView.this.getResources().getColor(R.color.translate));
                KeyBoardTipView.this.rightArrow.setImageResource(R.drawable.keyboard_right_focus);
                KeyBoardTipView.this.postDelayed(() -> {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    KeyBoardTipView.this.animateLeft();
                }, 300L);
            }
        });
    }
}
