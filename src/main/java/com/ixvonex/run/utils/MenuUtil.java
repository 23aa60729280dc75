/*
 * Static helpers for leanback grid menus. They attach a presenter view holder and its item to a
 * view through view tags, so other code can recover both from a focused view. They animate a
 * view's vertical translation, layout width and height, alpha and scale, and play a short shake.
 * They compute where a selected grid row will rest on screen and bound-check or clamp selection
 * positions. Running animators are kept on view tags under fixed ids, so a later call on the same
 * view cancels or reuses the earlier animator instead of stacking a second one. onTransitionStart
 * and onTransitionEnd are meant to bracket a grid transition as a pair.
 */
package com.ixvonex.run.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.VerticalGridView;

import com.ixvonex.run.R;

public class MenuUtil {

    /**
     * Switches a TextView between endless marquee scrolling and a trailing ellipsis; a repeat
     * limit of -1 makes the marquee repeat without end once it runs.
     */
    public static void setHorseRaceLamp(TextView textView, boolean set) {
        textView.setEllipsize(set ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        textView.setMarqueeRepeatLimit(-1);
    }

    public static void setViewHolder(View view, Presenter.ViewHolder viewHolder) {
        if (view == null) {
            return;
        }
        view.setTag(R.id.item_view_viewholder, viewHolder);
    }

    /**
     * Stores the holder under the same tag id as setViewHolder, so getViewHolder reads back
     * whichever of the two was called last.
     */
    public static void setLoginViewHolder(View view, Presenter.ViewHolder viewHolder) {
        if (view == null) {
            return;
        }
        view.setTag(R.id.item_view_viewholder, viewHolder);
    }

    public static void setItem(View view, Object item) {
        if (view == null) {
            return;
        }
        view.setTag(R.id.item_view_item, item);
    }

    /**
     * Returns null for a null view and for a tag of any other type, so callers only need a null
     * check.
     */
    public static Presenter.ViewHolder getViewHolder(View view) {
        if (view == null) {
            return null;
        }
        Object tag = view.getTag(R.id.item_view_viewholder);
        if (tag instanceof Presenter.ViewHolder) {
            return (Presenter.ViewHolder) tag;
        }
        return null;
    }

    public static Object getItem(View view) {
        if (view == null) {
            return null;
        }
        return view.getTag(R.id.item_view_item);
    }

    /**
     * Applies the colour at once with no animation, and skips the call when the text already has
     * that colour.
     */
    public static void performTextColorAnimation(int targetColor, TextView v) {
        if (v.getCurrentTextColor() == targetColor){
            return;
        }
        v.setTextColor(targetColor);
    }

    /**
     * The animator is cached on the view, so repeated calls retarget one animator. With a single
     * float value it animates from the current translationY to the target, keeping the 150 ms
     * duration it was given when first built.
     */
    public static void performMoveTitleWrapperTop(View v, int top) {
        Object tag = v.getTag(R.id.item_translation_animator_id);
        if (tag != null && tag instanceof ObjectAnimator) {
            ValueAnimator animator = (ValueAnimator) tag;
            animator.setFloatValues(top);
            animator.start();
        } else {
            ObjectAnimator animator = ObjectAnimator.ofFloat(v, "translationY", top);
            animator.setDuration(150);
            v.setTag(R.id.item_translation_animator_id, animator);
            animator.start();
        }
    }

    /**
     * Finds the on-screen rect a row at targetPosition will occupy, with rows stacked at a fixed
     * pitch and the selection kept centred where possible. Example: grid 500 high, rows 100, 10
     * items. Target 1 sits at its natural offset 100, since 100 < centre top 200. Target 5 stays
     * centred at 200..300. Target 8 leaves 200 px below it, less than 300, so it is pinned to
     * 300..400. Returns null before the grid has been laid out.
     */
    public static Rect getTargetItemPosition(VerticalGridView verticalGridView, int itemHeight, int targetPosition) {
        Rect rect = null;
        int parentHeight = verticalGridView.getHeight();
        int parentWidth = verticalGridView.getWidth();
        if (parentHeight == 0) {
            return null;
        }

        int itemOffset = (parentHeight - itemHeight) / 2;
        rect = new Rect(0, itemOffset, parentWidth, itemOffset + itemHeight);

        int gridItemCount = verticalGridView.getLayoutManager().getItemCount();
        // The centred slot applies only when the whole list is taller than the grid and the
        // target's natural top would reach the centre; otherwise the row sits at its natural
        // offset.
        if (gridItemCount * itemHeight >= parentHeight && targetPosition * itemHeight >= rect.top) {
            int lastItemOffset = (gridItemCount - targetPosition) * itemHeight;
            // Rows near the end cannot be centred without leaving a gap under the last row, so the
            // row is placed so that the list ends at the bottom edge.
            if (lastItemOffset < parentHeight - rect.top) {
                itemOffset = parentHeight - lastItemOffset;
                rect = new Rect(0, itemOffset, parentWidth, itemOffset + itemHeight);
            }
        } else {
            itemOffset = targetPosition * itemHeight;
            rect = new Rect(0, itemOffset, parentWidth, itemOffset + itemHeight);
        }
        return rect;
    }

    /**
     * Same placement as getTargetItemPosition, but rows are itemHeightPlusPadding apart while the
     * rect keeps the bare itemHeight. The last row has no trailing padding. Example: grid 500,
     * pitch 110, height 100, 10 items, target 9: content 9*110+100 = 1090 fits the first check,
     * nothing follows the target, and 0+100 < 300 pins it to 400..500.
     */
    public static Rect getCategoryTargetItemPosition(VerticalGridView verticalGridView, int itemHeightPlusPadding, int itemHeight, int targetPosition) {
        Rect rect = null;
        int parentHeight = verticalGridView.getHeight();
        int parentWidth = verticalGridView.getWidth();
        if (parentHeight == 0) {
            return null;
        }

        int itemOffset = (parentHeight - itemHeight) / 2;
        rect = new Rect(0, itemOffset, parentWidth, itemOffset + itemHeight);

        int gridItemCount = verticalGridView.getLayoutManager().getItemCount();
        if ((gridItemCount - 1) * itemHeightPlusPadding + itemHeight >= parentHeight && targetPosition * itemHeightPlusPadding >= rect.top) {
            int lastItemOffset = (gridItemCount - targetPosition - 1) * itemHeightPlusPadding;
            if (lastItemOffset + itemHeight < parentHeight - rect.top) {
                itemOffset = parentHeight - lastItemOffset - itemHeight;
                rect = new Rect(0, itemOffset, parentWidth, itemOffset + itemHeight);
            }
        } else {
            itemOffset = targetPosition * itemHeightPlusPadding;
            rect = new Rect(0, itemOffset, parentWidth, itemOffset + itemHeight);
        }

        return rect;
    }

    /**
     * Keeps off-screen children alive and blocks focus moves while the grid is being animated.
     */
    public static void onTransitionStart(VerticalGridView v) {
        if (v != null) {
            v.setPruneChild(false);
            v.setFocusSearchDisabled(true);
        }
    }

    /**
     * Restores pruning and focus search, and also turns on child layout animation and scrolling,
     * which onTransitionStart does not touch.
     */
    public static void onTransitionEnd(VerticalGridView v) {
        if (v != null) {
            v.setAnimateChildLayout(true);
            v.setPruneChild(true);
            v.setFocusSearchDisabled(false);
            v.setScrollEnabled(true);
        }
    }

    /**
     * Builds new params with MATCH_PARENT height when the view has none yet, and always reports
     * true.
     */
    public static boolean setViewWidth(final View v, int width) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            lp.width = width;
        }
        v.setLayoutParams(lp);
        return true;
    }

    /**
     * Compares against the measured height, so it returns false without touching params when the
     * view already has that height.
     */
    public static boolean setViewHeight(final View v, int height) {
        if (v.getHeight() == height) {
            return false;
        }
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            lp.height = height;
        }
        v.setLayoutParams(lp);
        return true;
    }

    /**
     * Animates layout width linearly from the current measured width. Each frame rewrites the
     * params, which triggers a new layout pass.
     */
    public static void layoutWidthAnimation(final View v, int width, long duration) {
        int fromWidth = v.getWidth();
        // Equal widths skip animating, but the params are still written, because the measured
        // width can already match while the params differ.
        if (fromWidth == width) {
            setViewWidth(v, width);
            return;
        }

        // Any running animator on this tag is stopped first, so its listener cannot keep writing
        // the width.
        Object tag = v.getTag(R.id.item_layout_animator_id);
        if (tag != null) {
            Animator animator = (Animator) tag;
            animator.cancel();
        }

        // A reused animator keeps its first interpolator; its update listener is reset to write the
        // width, and its values and duration change.
        if (tag != null && tag instanceof ValueAnimator) {
            ValueAnimator animator = (ValueAnimator) tag;
            animator.removeAllUpdateListeners();
            animator.addUpdateListener(layoutSizeListener(v, true));
            animator.setIntValues(fromWidth, width);
            animator.setDuration(duration);
            animator.start();
        } else {
            ValueAnimator animator = ValueAnimator.ofInt(fromWidth, width);
            animator.setDuration(duration);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    ViewGroup.LayoutParams lp = v.getLayoutParams();
                    if (lp == null) {
                        return;
                    }
                    lp.width = value;
                    v.setLayoutParams(lp);
                }
            });
            // Cached under the same tag id that the height animation uses, so width and height
            // animators on one view replace each other.
            v.setTag(R.id.item_layout_animator_id, animator);
            animator.start();
        }
    }

    /**
     * Stops any running size animator and sets the width in one step.
     */
    public static void performLayoutWidthAnimationImmediately(View v, int width) {
        Object tag = v.getTag(R.id.item_layout_animator_id);
        if (tag != null) {
            Animator animator = (Animator) tag;
            animator.cancel();
        }
        setViewWidth(v, width);
    }

    public static void performLayoutWidthAnimation(View v, int width) {
        layoutWidthAnimation(v, width, 150);
    }

    /**
     * Shares the width animator tag. On reuse the listener is switched to height and the values
     * reset, but the duration and interpolator stay as last set, and a running animator is
     * restarted without an explicit cancel.
     */
    public static void performLayoutHeightAnimation(int height, View v) {
        int fromHeight = v.getHeight();

        Object tag = v.getTag(R.id.item_layout_animator_id);
        if (tag != null && tag instanceof ValueAnimator) {
            ValueAnimator animator = (ValueAnimator) tag;
            animator.removeAllUpdateListeners();
            animator.addUpdateListener(layoutSizeListener(v, false));
            animator.setIntValues(fromHeight, height);
            animator.start();
        } else {
            ValueAnimator animator = ValueAnimator.ofInt(fromHeight, height);
            animator.setDuration(150);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    ViewGroup.LayoutParams lp = v.getLayoutParams();
                    lp.height = value;
                    v.setLayoutParams(lp);
                }
            });
            v.setTag(R.id.item_layout_animator_id, animator);
            animator.start();
        }
    }

    /**
     * Builds the frame listener used when a cached animator is reused. The flag selects whether
     * the animated int goes into the width or the height of the current layout params.
     */
    private static ValueAnimator.AnimatorUpdateListener layoutSizeListener(final View v, final boolean width) {
        return new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams lp = v.getLayoutParams();
                if (width) {
                    if (lp == null) {
                        return;
                    }
                    lp.width = value;
                } else {
                    lp.height = value;
                }
                v.setLayoutParams(lp);
            }
        };
    }

    /**
     * The alpha tag is true while a fade runs and false once it ends. Any running view animation
     * is cancelled first so its listener does not override this fade.
     */
    public static void alphaOut(View v) {
        if (v == null) {
            return;
        }
        v.animate().cancel();
        v.setTag(R.id.alpha_animator_id, true);
        v.animate()
                .alpha(0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        v.setTag(R.id.alpha_animator_id, false);
                        // Hiding with INVISIBLE rather than GONE keeps the view's space in the
                        // layout.
                        v.setVisibility(View.INVISIBLE);
                    }
                });
    }

    public static void alphaIn(View v) {
        if (v == null) {
            return;
        }
        v.animate().cancel();
        v.setTag(R.id.alpha_animator_id, true);
        // The view is made visible before the fade starts so the animation can be seen.
        v.setVisibility(View.VISIBLE);
        v.animate()
                .alpha(1)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        v.setTag(R.id.alpha_animator_id, false);
                    }
                });
    }

    /**
     * Returns early when scaleX already matches; only scaleX is compared although both axes are
     * animated.
     */
    public static void scaleView(View v, float scale) {
        if (v == null || v.getScaleX() == scale) {
            return;
        }
        v.animate().cancel();
        v.setTag(R.id.scale_animator_id, true);
        v.setVisibility(View.VISIBLE);
        v.animate()
                .scaleX(scale)
                .scaleY(scale)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        v.setTag(R.id.scale_animator_id, false);
                    }
                });
    }

    /**
     * offsetDescendantRectToMyCoords rewrites rect in place and throws IllegalArgumentException
     * when child is not a descendant of root; that case returns false and leaves rect untouched.
     */
    public static boolean offsetDescendantRectToMyCoords(ViewGroup root, View child, Rect rect) {
        try {
            root.offsetDescendantRectToMyCoords(child, rect);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Returns false for a null grid, a position at or past the item count, or an index error
     * thrown during selection.
     */
    public static boolean performSetSelectPosition(VerticalGridView gridView, int position) {
        if (!checkSelectPosition(gridView, position)) {
            return false;
        }
        try {
            gridView.setSelectedPosition(position);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Only the upper bound is checked, so negative positions pass.
     */
    public static boolean checkSelectPosition(VerticalGridView gridView, int position) {
        if (gridView == null) {
            return false;
        }
        int itemCount = gridView.getLayoutManager().getItemCount();
        if (itemCount <= position) {
            return false;
        }
        return true;
    }

    //设置文本后，若当前未请求布局则请求重新布局
    public static void setEllipsizeText(TextView player, String text) {
        if (player == null) {
            return;
        }
        player.setText(text);
        if (!player.isLayoutRequested()) {
            player.requestLayout();
        }
    }

    /**
     * Clamps a position into the grid's range: with 5 items, -3 gives 0 and 7 gives 4. Returns -1
     * for a null or empty grid.
     */
    public static int getIndex(VerticalGridView gridView, int position) {
        if (gridView == null) {
            return -1;
        }
        int itemCount = gridView.getLayoutManager().getItemCount();
        if (itemCount == 0) {
            return -1;
        }
        if (position < 0) {
            return 0;
        }
        if (position >= itemCount) {
            return itemCount - 1;
        }
        return position;
    }

    /**
     * Plays a brief nudge: 0 moves 20 px left, 1 moves 50 px down, 2 moves 20 px right, 3 moves 50
     * px up. Any other value does nothing.
     */
    public static void performDisableAnimation(View v, int direction) {
        if (v == null) {
            return;
        }

        TranslateAnimation animation = null;
        switch (direction) {
            case 0:
                animation = new TranslateAnimation(0, -20, 0, 0);
                break;
            case 1:
                animation = new TranslateAnimation(0, 0, 0, 50);
                break;
            case 2:
                animation = new TranslateAnimation(0, 20, 0, 0);
                break;
            case 3:
                animation = new TranslateAnimation(0, 0, 0, -50);
                break;
            default:
                break;
        }

        if (animation != null) {
            animation.setDuration(200);
            // One reversed repeat moves the view out and then back over 400 ms in total, so it
            // ends where it started.
            animation.setRepeatCount(1);
            animation.setRepeatMode(Animation.REVERSE);
            v.startAnimation(animation);
        }
    }
}
