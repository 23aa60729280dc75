/*
 * Draws a radar-like pulse of concentric circles that grow and fade in a staggered loop. init
 * reads styled attributes and adds rippleAmount child RippleViews, sized from the radius and
 * stroke width. It gives each child ScaleX, ScaleY and Alpha animators that repeat forever and
 * start rippleDelay apart, and gathers them all into one AnimatorSet. start shows the children and
 * starts the set, stop ends it, and running guards both against repeated calls. Only the
 * constructors that take attributes call init, so only those constructors create the children and
 * the animatorSet that start and stop use.
 */
package com.ralredor.tvcore.cyclerecommend;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.ScaleFrameLayout;

import com.ralredor.tvcore.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

import app.core.ScreenAdapter;

public class CustomRadarView extends ScaleFrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int color;
    public int duration;
    public ArrayList<Animator> animators;
    public AnimatorSet animatorSet;
    public FrameLayout.LayoutParams layoutParams;
    public Paint paint;
    public float radius;
    public int rippleAmount;
    public int rippleDelay;
    public ArrayList<RippleView> rippleViews;
    /**
     * running tracks only start and stop calls, not whether the animators are still playing.
     */
    public boolean running;
    public float scale;
    public float strokeWidth;
    public int type;


    public boolean isRunning() {
        return this.running;
    }

    public CustomRadarView(@NonNull Context context) {
        super(context);
        this.running = false;
        this.rippleViews = new ArrayList<>();
    }

    public CustomRadarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.running = false;
        this.rippleViews = new ArrayList<>();
        init(context, attrs);
    }

    public CustomRadarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.running = false;
        this.rippleViews = new ArrayList<>();
        init(context, attrs);
    }



    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5307, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isRunning()) {
            this.animatorSet.end();
            this.running = false;
        }
    }

    /**
     * Called from the attribute constructors. In edit mode it does nothing, so paint, children and
     * animators stay unset.
     */
    public final void init(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 5305, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isInEditMode()) {
            if (attrs == null) {
                throw new IllegalArgumentException("Attributes should be provided to this view,");
            }

            TypedArray        typedArray = context.obtainStyledAttributes(attrs, R.styleable.SpreadView);
            this.color = typedArray.getColor(R.styleable.SpreadView_rb_color, getResources().getColor(R.color.cycle_circle_highlighted));
            this.strokeWidth = typedArray.getDimension(R.styleable.SpreadView_rb_strokeWidth, this.getResources()
                    .getDimension(R.dimen.p_50));

            this.radius = typedArray.getDimension(R.styleable.SpreadView_rb_radius, getResources().getDimension(R.dimen.p_50));
            // Scales the radius for the screen in both directions and keeps the smaller result, so
            // the circle does not overrun either axis. The float radius is truncated to int before
            // scaling.
            this.radius = Math.min(ScreenAdapter.getInstance().scaleWidth((int) this.radius),
                     ScreenAdapter.getInstance().scaleHeight((int) this.radius));

            this.duration = typedArray.getInt(R.styleable.SpreadView_rb_duration, 3000);
            this.rippleAmount = typedArray.getInt(R.styleable.SpreadView_rb_rippleAmount, 6);
            this.scale = typedArray.getFloat(R.styleable.SpreadView_rb_scale, 6.0F);
            this.type = typedArray.getInt(R.styleable.SpreadView_rb_type, 0);
            typedArray.recycle();
            // This is integer division. With the defaults of 3000 ms and 6 ripples, each ripple
            // starts 500 ms after the previous one, at 0, 500, up to 2500 ms. A rippleAmount of 0
            // makes it throw ArithmeticException.
            this.rippleDelay = this.duration / this.rippleAmount;
            this.paint = new Paint();
            this.paint.setAntiAlias(true);
            // Type 0 fills the circles and forces strokeWidth to 0, so the stroke adds nothing to
            // child size or drawn radius. Other types keep the attribute value.
            if (this.type == 0) {
                this.strokeWidth = 0.0F;
                this.paint.setStyle(Paint.Style.FILL);
            } else {
                this.paint.setStyle(Paint.Style.STROKE);
            }

            this.paint.setColor(this.color);
            // Each child is a square with side 2 × (radius + strokeWidth), truncated to int. For
            // radius 100 and strokeWidth 10 the side is 220.
            this.layoutParams = new FrameLayout.LayoutParams((int) (((this.radius + this.strokeWidth) * 2.0F)), (int) (((this.radius + this.strokeWidth) * 2.0F)));
            this.layoutParams.gravity = 17;
            this.animatorSet = new AnimatorSet();
            // The set's duration and interpolator are applied to every child animator, so each
            // ripple cycle lasts duration ms.
            this.animatorSet.setDuration((long) this.duration);
            this.animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            this.animators = new ArrayList<>();

            for (int i = 0; i < this.rippleAmount; ++i) {
                RippleView rippleView = new RippleView(this.getContext());
                this.addView(rippleView, this.layoutParams);
                this.rippleViews.add(rippleView);
                ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleX", new float[]{1.0F, this.scale});
                // A repeat count of -1 loops forever, and each cycle restarts from 1. The start
                // delay offsets only the first run, but all cycles share one length, so the
                // stagger holds.
                scaleXAnimator.setRepeatCount(-1);
                scaleXAnimator.setRepeatMode(ValueAnimator.RESTART);
                scaleXAnimator.setStartDelay((long) (this.rippleDelay * i));
                this.animators.add(scaleXAnimator);
                ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleY", new float[]{1.0F, this.scale});
                scaleYAnimator.setRepeatCount(-1);
                scaleYAnimator.setRepeatMode(ValueAnimator.RESTART);
                scaleYAnimator.setStartDelay((long) (this.rippleDelay * i));
                this.animators.add(scaleYAnimator);
                // Alpha falls from 1 to 0 while the scale grows, so each circle fades out as it
                // reaches scale times its size.
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(rippleView, "Alpha", new float[]{1.0F, 0.0F});
                alphaAnimator.setRepeatCount(-1);
                alphaAnimator.setRepeatMode(ValueAnimator.RESTART);
                alphaAnimator.setStartDelay((long) (this.rippleDelay * i));
                this.animators.add(alphaAnimator);
            }

            this.animatorSet.playTogether(this.animators);
        }
    }

    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5306, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!this.isRunning()) {

            // Children are created INVISIBLE, so nothing shows before the first start.
            for (RippleView rippleView : this.rippleViews) {
                rippleView.setVisibility(VISIBLE);
            }

            this.animatorSet.start();
            this.running = true;
        }
    }


    public class RippleView extends View {
        public static ChangeQuickRedirect changeQuickRedirect;

        public RippleView(Context context) {
            super(context);
            this.setVisibility(INVISIBLE);
        }

        @Override
        public void onDraw(Canvas canvas) {
            if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 5308, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
                return;
            }
            // Uses half the shorter side as both the centre and the outer radius, then subtracts
            // strokeWidth. A 220×220 child with strokeWidth 10 draws a circle of radius 100 at
            // (110,110).
            int width = Math.min(this.getWidth(), this.getHeight());
            width /= 2;
            canvas.drawCircle((float) width, (float) width, (float) width - CustomRadarView.this.strokeWidth, CustomRadarView.this.paint);
        }
    }
}
