/*
 * Rebuilds a ProgressBar's indeterminate and progress drawables, read from its attributes, so that
 * bitmap drawables inside become round-cornered shapes that tile the bitmap across their width. It
 * walks wrapper, layer and animation drawables recursively. Layers with the progress or secondary
 * progress id are wrapped in a ClipDrawable, so the level reveals them from the left. The first
 * bitmap met is kept, and getTileBitmap returns null until then.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

public class ProgressBarTinter {
    // android:indeterminateDrawable    android:progressDrawable
    public static final int[] PROGRESS_ATTRS = new int[]{
            android.R.attr.indeterminateDrawable, android.R.attr.progressDrawable
    };

    public final ProgressBar progressBar;
    /**
     * Holds the first bitmap found by any tintDrawable call. Later bitmaps do not replace it.
     */
    public Bitmap tileBitmap;

    public ProgressBarTinter(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    /**
     * Indexes 0 and 1 follow the order of PROGRESS_ATTRS. Both drawables are read before recycle,
     * and the attribute array must not be used after that.
     */
    public void applyAttributes(AttributeSet attrs, int defStyleAttr) {
        final Context context = progressBar.getContext();
        final StyledAttributes a =
                StyledAttributes.obtainStyledAttributes(context, attrs, PROGRESS_ATTRS, defStyleAttr, 0);
        final Drawable indeterminateDrawable = a.getDrawable(0);
        if (indeterminateDrawable != null) {
            // If we have an indeterminate drawable, rebuild it and set it to the progress bar.
            progressBar.setIndeterminateDrawable(tintAnimationDrawable(indeterminateDrawable));
        }
        final Drawable progressDrawable = a.getDrawable(1);
        // The top-level drawable is not clipped itself. Only progress and secondary progress
        // layers inside a LayerDrawable get clipped.
        if (progressDrawable != null) {
            // If we have a progress drawable, rebuild it and set it to the progress bar.
            progressBar.setProgressDrawable(tintDrawable(progressDrawable, false));
        }
        a.recycle();
    }

    public Bitmap getTileBitmap() {
        return tileBitmap;
    }


    /**
     * Recursively traverses {@code drawable} and its children, replacing bitmaps with
     * tiled rounded shapes that are clipped when {@code shouldClip} is set.
     */
    public final Drawable tintDrawable(Drawable drawable, boolean shouldClip) {
        // A wrapper keeps its identity: its inner drawable is replaced in place, and the same
        // wrapper is returned at the end.
        if (drawable instanceof DrawableWrapper) {
            final Drawable inner = ((DrawableWrapper) drawable).getDrawable();
            if (inner != null) {
                ((DrawableWrapper) drawable).setDrawable(tintDrawable(inner, shouldClip));
            }
        } else if (drawable instanceof LayerDrawable) {
            final LayerDrawable background = (LayerDrawable) drawable;
            final int N = background.getNumberOfLayers();
            final Drawable[] outDrawables = new Drawable[N];

            for (int i = 0; i < N; i++) {
                final int id = background.getId(i);
                // The clip flag comes from each layer's id alone, not from the caller's flag. A
                // background layer therefore stays whole, while progress layers are revealed by
                // level.
                outDrawables[i] = tintDrawable(background.getDrawable(i),
                        id == android.R.id.progress || id == android.R.id.secondaryProgress);
            }

            final LayerDrawable newBg = new LayerDrawable(outDrawables);

            // The new LayerDrawable starts without ids. Copying them lets lookups by
            // android.R.id.progress still find the rebuilt layers.
            for (int i = 0; i < N; i++) {
                newBg.setId(i, background.getId(i));
            }

            return newBg;
        } else if (drawable instanceof BitmapDrawable) {
            final BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            final Bitmap tileBitmap = bitmapDrawable.getBitmap();
            if (this.tileBitmap == null) {
                // Save the first tile bitmap so it can be retrieved later on
                this.tileBitmap = tileBitmap;
            }
            drawable = new ShapeDrawable(createRoundRectShape());
            // REPEAT tiles the bitmap along the width, while CLAMP repeats its edge pixels down
            // any extra height. The original paint's color filter is carried over so any tint
            // survives.
            final BitmapShader shader = new BitmapShader(tileBitmap,
                    Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
            ((ShapeDrawable) drawable).getPaint().setShader(shader);
            ((ShapeDrawable) drawable).getPaint().setColorFilter(
                    bitmapDrawable.getPaint().getColorFilter());
            // LEFT gravity with HORIZONTAL orientation shows a width proportional to the level,
            // growing from the left edge.
            return (shouldClip) ? new ClipDrawable(drawable, Gravity.LEFT,
                    ClipDrawable.HORIZONTAL) : drawable;
        }
        return drawable;
    }

    /**
     * Rebuilds every frame of an {@link AnimationDrawable} through {@link #tintDrawable}.
     */
    public final Drawable tintAnimationDrawable(Drawable drawable) {
        // Anything other than an AnimationDrawable is returned as it is, so a plain indeterminate
        // bitmap is not rebuilt.
        if (drawable instanceof AnimationDrawable) {
            final AnimationDrawable background = (AnimationDrawable) drawable;
            final int N = background.getNumberOfFrames();
            final AnimationDrawable newAnimation = new AnimationDrawable();
            newAnimation.setOneShot(background.isOneShot());

            for (int i = 0; i < N; i++) {
                // Frames are always clipped. Level 10000 is the top of the range and shows each
                // frame whole, while at level 0 a ClipDrawable draws nothing.
                final Drawable frame = tintDrawable(background.getFrame(i), true);
                frame.setLevel(10000);
                newAnimation.addFrame(frame, background.getDuration(i));
            }
            newAnimation.setLevel(10000);
            drawable = newAnimation;
        }
        return drawable;
    }

    public final Shape createRoundRectShape() {
        // All corners get a radius of 5 pixels. The array holds an x and a y radius for each of
        // the four corners, and the null inset and inner radii make the shape solid.
        final float roundedCornerRadius = 5;
        final float[] roundedCorners = new float[]{
                roundedCornerRadius, roundedCornerRadius,
                roundedCornerRadius, roundedCornerRadius,
                roundedCornerRadius, roundedCornerRadius,
                roundedCornerRadius, roundedCornerRadius
        };
        return new RoundRectShape(roundedCorners, null, null);
    }
}
