/*
 * Reveals the layout's content through a circle that moves and grows between two configured
 * states. Callers chain the setters for the start and end points, the radii, the duration and an
 * optional listener, then call start. start drives a 0-to-1 ValueAnimator, and each update turns
 * the fraction into offsets from the start values and invalidates. While running is true, onDraw
 * rebuilds the circular path from those offsets and clips the canvas to it. reset clears running
 * and drops the animator, so the next start builds a fresh one.
 */
package com.ralredor.tvcore.channellock;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Clips its drawing to a circle that is animated from a start point and radius to an end point and radius.
 */
public class CircleAnimationLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Paint paint;
    public Path path;
    public float startRadius;
    public float endRadius;
    public Point endPoint;
    /**
     * radiusOffset, offsetX and offsetY are deltas added to the start values, not absolute values;
     * the update listener writes them and onDraw reads them.
     */
    public float radiusOffset;
    public Point startPoint;

    public float offsetX;
    public float offsetY;

    public ValueAnimator valueAnimator;
    public Animator.AnimatorListener animatorListener;

    public boolean running = false;
    public long duration;

    public CircleAnimationLayout(@NonNull Context context) {
        this(context, null);
    }

    public CircleAnimationLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleAnimationLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // ViewGroups skip onDraw by default, so without this call the clip would never be applied.
        setWillNotDraw(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Renders through a software layer, where the path clip in onDraw is applied by the
            // software canvas.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLUE);
        path = new Path();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 4901, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // This block needs startPoint to be set. Before start or after reset, nothing is clipped.
        if (running) {

            float centerX = startPoint.x + offsetX;
            float centerY = startPoint.y + offsetY;
            float radius = startRadius + radiusOffset;

            path.reset();
            path.addCircle(centerX, centerY, radius, Path.Direction.CW);
            // The clip stays on this canvas for the rest of the draw pass, so whatever is drawn
            // after it is limited to the circle.
            canvas.clipPath(path);

            canvas.drawCircle(centerX, centerY, 10, paint);
        }


    }

    public CircleAnimationLayout setEndPoint(Point endPoint) {
        this.endPoint = endPoint;
        return this;
    }

    public CircleAnimationLayout setStartPoint(Point startPoint) {
        this.startPoint = startPoint;
        return this;
    }

    public CircleAnimationLayout setEndRadius(float endRadius) {
        this.endRadius = endRadius;
        return this;
    }

    public CircleAnimationLayout setStartRadius(float startRadius) {
        this.startRadius = startRadius;
        return this;
    }


    public CircleAnimationLayout setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public void reset(){

        running = false;
        valueAnimator = null;

    }

    public CircleAnimationLayout setAnimatorListener(Animator.AnimatorListener animatorListener) {
        this.animatorListener = animatorListener;
        return this;
    }

    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4900, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The animator is reused across starts and rebuilt only after reset. Old listeners are
        // removed first, so repeated starts do not stack update or lifecycle callbacks.
        if (valueAnimator == null) {
            valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        }
        // duration is 0 unless setDuration was called.
        valueAnimator.setDuration(duration);
        valueAnimator.removeAllUpdateListeners();
        valueAnimator.removeAllListeners();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 4902, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Example: start (100,100) with radius 0, end (500,300) with radius 800, and
                // fraction 0.5 give offsets (200,100) and radiusOffset 400, so onDraw clips to a
                // circle of radius 400 at (300,200). endPoint and startPoint must both be set
                // before start, or these lines throw.
                float value = animation.getAnimatedFraction();

                offsetX = (endPoint.x - startPoint.x) * value;
                offsetY = (endPoint.y - startPoint.y) * value;
                radiusOffset = (endRadius - startRadius) * value;
                invalidate();


            }
        });
        if (animatorListener != null) {
            valueAnimator.addListener(animatorListener);
        }
        valueAnimator.start();
        // running is set only after the animator starts. Nothing here clears it when the animation
        // ends; only reset does.
        running = true;
    }
}
