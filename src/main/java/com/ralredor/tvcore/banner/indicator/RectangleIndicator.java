package com.ralredor.tvcore.banner.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * A row of rounded rectangles, one per banner page; the current one is wider and opaque.
 */
public class RectangleIndicator extends View {
    public int count;
    public int current;
    public int normalWidth = 20;
    public int selectedWidth = 40;
    public int height = 10;
    public int space = 10;
    public float radius = 5;
    public int normalColor = 0x88FFFFFF;
    public int selectedColor = Color.WHITE;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();

    public RectangleIndicator(Context context) {
        super(context);
    }

    public void setCount(int count) {
        this.count = count;
        requestLayout();
        invalidate();
    }

    public void setCurrent(int current) {
        this.current = current;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = count <= 0 ? 0 : selectedWidth + (count - 1) * (normalWidth + space);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = 0;
        for (int i = 0; i < count; i++) {
            int width = i == current ? selectedWidth : normalWidth;
            paint.setColor(i == current ? selectedColor : normalColor);
            rect.set(left, 0, left + width, height);
            canvas.drawRoundRect(rect, radius, radius, paint);
            left += width + space;
        }
    }
}
