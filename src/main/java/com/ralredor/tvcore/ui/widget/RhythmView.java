package com.ralredor.tvcore.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * The "now playing" mark of a list row: three bars that rise and fall while the animation is on.
 * Each bar is drawn with the item background drawable.
 */
public class RhythmView extends View {
    private static final int BARS = 3;
    private static final long FRAME_MS = 80;
    /** Bar heights in percent of the view, one row per frame. */
    private static final int[][] FRAMES = {
            {30, 80, 50}, {50, 60, 80}, {80, 40, 60}, {60, 30, 90}, {40, 60, 70}, {20, 90, 40}, {50, 70, 30}, {70, 50, 60},
    };

    private Drawable itemBackground = new ColorDrawable(Color.WHITE);
    private boolean openAnimation;
    private int frame;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            frame = (frame + 1) % FRAMES.length;
            invalidate();
            if (isAnimating()) {
                postDelayed(this, FRAME_MS);
            }
        }
    };

    public RhythmView(Context context) {
        super(context);
    }

    public RhythmView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RhythmView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The drawable (resource id) the bars are drawn with. */
    public void setColor(int drawableRes) {
        setItemBackgroundDrawable(getResources().getDrawable(drawableRes));
    }

    public void setItemBackgroundDrawable(Drawable drawable) {
        itemBackground = drawable;
        invalidate();
    }

    public void setOpenAnimation(boolean open) {
        openAnimation = open;
        restart();
    }

    private boolean isAnimating() {
        return openAnimation && getVisibility() == VISIBLE && isAttachedToWindow();
    }

    private void restart() {
        removeCallbacks(nextFrame);
        if (isAnimating()) {
            postDelayed(nextFrame, FRAME_MS);
        }
        invalidate();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        restart();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextFrame);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (itemBackground == null) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int slot = width / (BARS * 2 - 1);
        for (int i = 0; i < BARS; i++) {
            int barHeight = height * (openAnimation ? FRAMES[frame][i] : 50) / 100;
            int left = getPaddingLeft() + i * 2 * slot;
            int bottom = getPaddingTop() + height;
            itemBackground.setBounds(left, bottom - barHeight, left + slot, bottom);
            itemBackground.draw(canvas);
        }
    }
}
