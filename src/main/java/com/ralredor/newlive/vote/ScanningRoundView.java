/*
 * Sweeps a light bitmap horizontally across the view, clipped to a rounded rectangle. Constructors
 * pick the light drawable and corner radius, then initResources decodes the bitmap and prepares
 * paints; onSizeChanged builds the rounded mask and sets endOffset to the width. startScan posts a
 * runnable that lazily builds a one-second ValueAnimator from startOffset to endOffset; each frame
 * writes scanOffset and requests a redraw, and onDraw paints the light at that offset through the
 * mask. reset and onDetachedFromWindow cancel a running sweep.
 */
package com.ralredor.newlive.vote;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ixvonex.run.R;

import app.core.ScreenAdapter;

public class ScanningRoundView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ValueAnimator animator;
    public Bitmap lightBitmap;
    public float scanOffset;
    public float startOffset;
    public float endOffset;
    public int lightResId;
    public PorterDuffXfermode xferMode;
    public Paint bitmapPaint;
    public Paint fillPaint;
    public Bitmap maskBitmap;
    public int cornerRadius;


    public ScanningRoundView(Context context) {
        // cornerRadius is left at 0 here, unlike the attribute path whose default is 7 pixels.
        super(context);
        lightResId = R.drawable.new_light;
        initResources();
    }

    public ScanningRoundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanningRoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 0 is the light drawable and index 1 the corner radius, falling back to new_light
        // and 7 pixels.
        TypedArray a = context.obtainStyledAttributes(attrs, com.ralredor.newlive.R.styleable.ScanningRoundView);
        lightResId = a.getResourceId(0, R.drawable.new_light);
        cornerRadius = a.getDimensionPixelOffset(1, 7);
        // Recycled before initResources, which only needs the values already copied into
        // lightResId and cornerRadius.
        a.recycle();
        initResources();
    }

    public final void initResources() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3684, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.lightBitmap = BitmapFactory.decodeResource(getResources(), lightResId);
        // A negative start puts the light fully left of the view; for a 120-pixel-wide light the
        // sweep begins at -120, so the first frame shows nothing.
        startOffset = -lightBitmap.getWidth();
        scanOffset = startOffset;
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setDither(true);
        bitmapPaint.setFilterBitmap(true);
        // Only the alpha of this opaque white fill matters, since the mask is applied with DST_IN.
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setDither(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
        fillPaint.setFilterBitmap(true);
        // DST_IN keeps the light's pixels only where the mask is opaque, which is what rounds the
        // corners of the sweep.
        xferMode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 3686, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs after the new size is set, so getWidth and getHeight match w and h; both must be
        // positive, because Bitmap.createBitmap rejects zero dimensions.
        createMaskBitmap();
        // The light's left edge ends at the right edge, so it leaves the view entirely; with w 300
        // and a 120-pixel light the sweep runs from -120 to 300.
        endOffset = w;
    }

    public final void createMaskBitmap() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3683, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.maskBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(maskBitmap);
        // The radius passes through ScreenAdapter.scaleHeight for both axes before the round
        // rectangle is filled.
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), ScreenAdapter.getInstance().scaleHeight(cornerRadius), ScreenAdapter.getInstance().scaleHeight(cornerRadius), fillPaint);
    }

    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3690, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        // Returning to startOffset hides the light until the next startScan.
        this.scanOffset = startOffset;
        postInvalidate();
    }

    public void startScan() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3689, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Posting runs the animator on the view's UI thread, and if the view is not yet attached
        // the runnable waits until it is.
        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3692, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (animator == null) {
                    setupAnimator();
                } else if (animator.isRunning()) {
                    animator.cancel();
                }
                animator.start();
            }
        });
    }

    public final void setupAnimator() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3688, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs only when the animator is first built, lifting this view above its siblings so the
        // sweep draws on top.
        this.bringToFront();
        // The offsets are captured now, so a later onSizeChanged does not change the range of an
        // animator that already exists.
        animator = ValueAnimator.ofFloat(new float[]{this.startOffset, this.endOffset});
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        // No repeat count is set, so each startScan produces a single one-second pass.
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 3691, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // postInvalidate is used, so the redraw request is valid from whichever thread
                // delivers the update.
                scanOffset = ((Float) animation.getAnimatedValue()).floatValue();
                postInvalidate();
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3685, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // The animator object is kept, so a startScan after reattaching reuses it with its
        // original range.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 3687, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // Draw the moving light, then keep only the part inside the rounded mask
        int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), bitmapPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawBitmap(lightBitmap, scanOffset, 0, bitmapPaint);
        bitmapPaint.setXfermode(xferMode);
        canvas.drawBitmap(maskBitmap, 0, 0, bitmapPaint);
        // Cleared because the same paint draws the light on the next frame, which must use normal
        // blending.
        bitmapPaint.setXfermode(null);
        // Restoring composites the masked light layer back onto the view's canvas.
        canvas.restoreToCount(count);
    }
}
