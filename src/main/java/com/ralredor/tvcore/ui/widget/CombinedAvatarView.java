/*
 * Draws several avatar images as one circular picture split into equal pie wedges, with an
 * optional outer ring and optional dividing lines between wedges. setBitmaps stores the images and
 * count, onSizeChanged derives the radius from the view size, and computeLayout runs once both are
 * known, working out the geometry and building cachedBitmap through composeAvatars. composeAvatars
 * places each image with placeItem and stacks the results with mergeBitmaps, or uses clipCircle
 * for a single image. onDraw only paints that cached bitmap and the strokes.
 */
package com.ralredor.tvcore.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ralredor.tvcore.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class CombinedAvatarView extends View {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Ring colour and pixel width from XML; with the defaults (transparent or 0) onDraw skips the
     * ring, and the width also insets the avatar circle.
     */
    public final int circleColor;
    public final int circleStrokeWidth;
    /**
     * Colour and width of the divider lines; the defaults disable them, as does having fewer than
     * two items.
     */
    public final int radiusLineColor;
    public final int radiusLineWidth;
    /**
     * strokePaint serves both the ring and the dividers, so onDraw sets colour and width before
     * each use; bitmapPaint serves all bitmap drawing, so any transfer mode set on it must be
     * cleared afterwards.
     */
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Square from (0,0) to (diameter, diameter), used as arc bounds and single-image target; only
     * right and bottom change, in onSizeChanged.
     */
    public final RectF bounds = new RectF(0, 0, 0, 0);
    public Bitmap cachedBitmap;


    /**
     * Avatar circle radius in pixels, half the smaller side minus the ring width; 0 until the
     * first size change.
     */
    public double radius;
    public double angleStep;//每个圆心放置点的角度间隔（弧度制）
    public float halfSize;
    /**
     * Set by computeLayout: itemRadius is half the side of the square each image is scaled into,
     * orbitRadius the distance from the middle to each image centre, gapRadius the rest of the way
     * to the rim, centerDistance from an image centre to its wedge's outer corners.
     */
    public double itemRadius;
    public double centerDistance;
    /**
     * Wedge angle in degrees, 360 divided by the count; set only by setBitmaps.
     */
    public float sweepAngle;
    public double gapRadius;
    public double orbitRadius;
    /**
     * Alternative image sources; composeAvatars prefers resourceIds, and whether bitmaps is null
     * also decides whether bitmaps get recycled after use.
     */
    public int[] resourceIds;
    public int itemCount;
    public List<Bitmap> bitmaps;
    public int diameter;

    public CombinedAvatarView(Context context) {
        this(context, null);
    }

    public CombinedAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Reads the four stroke attributes, then puts strokePaint in outline mode so drawCircle draws
     * a ring, not a disc.
     */
    public CombinedAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CombinedAvatarView);
        circleColor = a.getColor(R.styleable.CombinedAvatarView_strokeLineColor, Color.TRANSPARENT);
        circleStrokeWidth = a.getDimensionPixelSize(R.styleable.CombinedAvatarView_strokeLineWidth, 0);
        radiusLineColor = a.getColor(R.styleable.CombinedAvatarView_radiusLineColor, Color.TRANSPARENT);
        radiusLineWidth = a.getDimensionPixelSize(R.styleable.CombinedAvatarView_radiusLineWidth, 0);
        a.recycle();
        strokePaint.setStyle(Paint.Style.STROKE);
        bitmapPaint.setDither(true);
        bitmapPaint.setFilterBitmap(true);
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // When PatchProxy reports the call as handled, the body is skipped; the same guard opens
        // every method below.
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 8468, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Example: a 200x160 view with a 4 px ring gives halfSize 80, radius 76 and diameter 152.
        halfSize = Math.min(w, h) / 2f;
        radius = halfSize - circleStrokeWidth;
        diameter = (int) (radius * 2);
        bounds.right = diameter;
        bounds.bottom = diameter;

        // If images arrived before the first layout, this is where they get composed.
        if ((resourceIds != null || bitmaps != null) && itemCount > 0) {
            computeLayout();
        }
    }

    public void setBitmaps(List<Bitmap> bitmaps) {
        if (PatchProxy.proxy(new Object[]{bitmaps}, this, changeQuickRedirect, false, 8467, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Dropping resource ids makes composeAvatars take the bitmap branch and leave the caller's
        // bitmaps unrecycled.
        if (this.resourceIds != null) {
            this.resourceIds = null;
        }
        // A null or empty list leaves itemCount at 0 with no recompute or redraw; the earlier
        // cachedBitmap is not cleared here.
        this.itemCount = 0;
        if (null != bitmaps) {
            int count = bitmaps.size();
            if (count > 0) {
                this.bitmaps = bitmaps;
                this.itemCount = count;
                this.sweepAngle = 360f / count;
                // Before the first size change radius is 0, so onSizeChanged composes later.
                if (radius > 0) {
                    computeLayout();
                    invalidate();
                }
            }
        }
    }

    //求解圆所用的公式
    public final void computeLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8469, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Fits n equal circles inside the avatar circle, each touching the rim and its neighbours:
        // gapRadius is that circle's radius, orbitRadius the distance of its centre from the
        // middle.
        angleStep = Math.PI * 2 / (double) itemCount;
        gapRadius = (float) (Math.sin(angleStep / 2) / (1 + Math.sin(angleStep / 2))) * radius;
        orbitRadius = radius - gapRadius;
        // Law of cosines with the half-wedge angle pi/n gives the distance to the wedge's outer
        // corners; the larger of that and orbitRadius (distance to the wedge tip) makes each
        // image's square cover its whole wedge. Example R=100, n=4: gapRadius 41.42, orbitRadius
        // 58.58, itemRadius 71.74; n=2: both 50, itemRadius 111.8.
        centerDistance = Math.sqrt(Math.pow(radius, 2) + Math.pow(orbitRadius, 2) - 2 * radius * orbitRadius * Math.cos(Math.PI / itemCount));
        itemRadius = Math.max(orbitRadius, centerDistance);
        cachedBitmap = composeAvatars();
    }

    public final Bitmap composeAvatars() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8471, new Class[0], Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        Bitmap totalBitmap = null;
        // The first image is placed alone and each further one merged onto the running result; a
        // null from placeItem or mergeBitmaps makes every later merge return null, leaving no
        // composite.
        if (itemCount > 0) {
            if (null != resourceIds) {
                Resources mResources = getResources();
                // Decoded resource images belong to this view, so the helpers recycle them after
                // use.
                totalBitmap = BitmapFactory.decodeResource(mResources, resourceIds[0]);
                // A lone image fills the whole circle instead of a wedge.
                if (itemCount == 1) {
                    totalBitmap = clipCircle(totalBitmap);
                } else {
                    totalBitmap = placeItem(totalBitmap, 0);
                    for (int i = 1; i < itemCount; i++) {
                        Bitmap bitmap = BitmapFactory.decodeResource(mResources, resourceIds[i]);
                        totalBitmap = mergeBitmaps(totalBitmap, placeItem(bitmap, i));
                    }
                }
            } else if (null != bitmaps) {
                totalBitmap = bitmaps.get(0);
                if (itemCount == 1) {
                    totalBitmap = clipCircle(totalBitmap);
                } else {
                    totalBitmap = placeItem(totalBitmap, 0);
                    for (int i = 1; i < itemCount; i++) {
                        totalBitmap = mergeBitmaps(totalBitmap, placeItem(bitmaps.get(i), i));
                    }
                }
            }

        }
        return totalBitmap;
    }

    //放置item
    public Bitmap placeItem(Bitmap bitmap, int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap, new Integer(index)}, this, changeQuickRedirect, false, 8473, new Class[]{Bitmap.class, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // Missing or recycled input yields null, which composeAvatars carries through.
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        Bitmap bmp = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        // The opaque wedge is the mask: canvas angles run clockwise from 3 o'clock, so subtracting
        // 90 starts wedge 0 at 12 o'clock, and SRC_IN then keeps the image only inside it.
        canvas.drawArc(bounds, sweepAngle * (float) index - 90f, sweepAngle, true, bitmapPaint);
        bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Image centre lies on the wedge's bisector, (2i+1)*angleStep/2 clockwise from the top.
        // Example R=100, n=2, i=0: centre (150, 100), drawn into (38, -11, 261, 211), masked to
        // the right half.
        double dx = orbitRadius * Math.sin(angleStep * (double) (2 * index + 1) / 2) + radius;
        double dy = -orbitRadius * Math.cos(angleStep * (double) (2 * index + 1) / 2) + radius;
        canvas.drawBitmap(bitmap, null, new Rect((int) (dx - itemRadius), (int) (dy - itemRadius), (int) (dx + itemRadius), (int) (dy + itemRadius)), bitmapPaint);
        // Clearing the mode matters because the same paint draws the next mask and every later
        // bitmap.
        bitmapPaint.setXfermode(null);
        // Only resource-decoded inputs are recycled; caller-supplied bitmaps stay with the caller.
        if (null == bitmaps) {
            try {
                bitmap.recycle();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return bmp;
    }


    public Bitmap clipCircle(Bitmap bitmap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 8472, new Class[]{Bitmap.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        Bitmap bmp = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        // Full-circle mask inscribed in bounds; the image is then scaled to the whole square and
        // clipped to it.
        canvas.drawArc(bounds, 0, 360, true, bitmapPaint);
        bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, null, bounds, bitmapPaint);
        bitmapPaint.setXfermode(null);
        if (null == bitmaps) {
            try {
                bitmap.recycle();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return bmp;
    }


    //融合图片
    public Bitmap mergeBitmaps(Bitmap overlay, Bitmap bitmap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{overlay, bitmap}, this, changeQuickRedirect, false, 8474, new Class[]{Bitmap.class, Bitmap.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }

        if (overlay == null || bitmap == null || overlay.isRecycled() || bitmap.isRecycled()) {
            return null;
        }
        Bitmap bmp = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        // Both inputs are diameter-sized and cover separate wedges, so drawing one over the other
        // at the origin joins them.
        canvas.drawBitmap(overlay, 0, 0, bitmapPaint);
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        // In resource mode both inputs, including the previous running composite, are freed once
        // copied.
        if (null == bitmaps) {
            try {
                overlay.recycle();
                bitmap.recycle();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return bmp;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 8470, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }

        // Offsetting by the ring width centres the composite inside the ring: in the 200x160
        // example it spans 4 to 156.
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            canvas.drawBitmap(cachedBitmap, circleStrokeWidth, circleStrokeWidth, bitmapPaint);
        }

        if (circleColor != Color.TRANSPARENT && circleStrokeWidth != 0) {
            strokePaint.setColor(circleColor);
            strokePaint.setStrokeWidth(circleStrokeWidth);
            // A stroke is centred on its path, so radius halfSize - width/2 keeps the ring flush
            // with the view edge; with halfSize 80 and width 4 it covers 76 to 80.
            canvas.drawCircle(halfSize, halfSize, halfSize - circleStrokeWidth / 2f, strokePaint);
        }

        if (itemCount > 1 && radiusLineColor != Color.TRANSPARENT && radiusLineWidth != 0) {
            strokePaint.setColor(radiusLineColor);
            strokePaint.setStrokeWidth(radiusLineWidth);
            // Lines start at the centre pointing up and step clockwise by sweepAngle, matching the
            // wedge edges that placeItem starts at 12 o'clock.
            canvas.translate(halfSize, halfSize);
            for (int i = 0; i < itemCount; i++) {
                canvas.drawLine(0, 0, 0, -halfSize, strokePaint);
                canvas.rotate(sweepAngle);
            }
        }
    }
}
