package app.core;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.ixvonex.run.R;
import com.ixvonex.run.utils.MenuUtil;

/**
 * View helpers of the list items and menu panels. Item views carry their holder and their data in
 * the tags R.id.item_view_viewholder and R.id.item_view_item; the running animators live in tags
 * too (see MenuUtil). Directions are 0 left, 1 up, 2 right, 3 down.
 */
public class ViewUtils {

    public static void setTag(View view, BaseItemAdapter.BaseViewHolder holder) {
        if (view != null) {
            view.setTag(R.id.item_view_viewholder, holder);
        }
    }

    public static void setTag(View view, Object item) {
        if (view != null) {
            view.setTag(R.id.item_view_item, item);
        }
    }

    public static void setHolderTag(View view, BaseItemAdapter.BaseViewHolder holder) {
        setTag(view, holder);
    }

    public static void setViewHolderTag(View view, BaseItemAdapter.BaseViewHolder holder) {
        setTag(view, holder);
    }

    public static void setDataTag(View view, Object item) {
        setTag(view, item);
    }

    public static void setItemDataTag(View view, Object item) {
        setTag(view, item);
    }

    /** Scales the view to scale with a short animation. */
    public static void setScale(View view, float scale) {
        MenuUtil.scaleView(view, scale);
    }

    public static void setViewScale(View view, float scale) {
        MenuUtil.scaleView(view, scale);
    }

    public static void setTextColor(int color, TextView view) {
        if (view != null) {
            MenuUtil.performTextColorAnimation(color, view);
        }
    }

    public static void applyTextColor(int color, TextView view) {
        setTextColor(color, view);
    }

    public static void animateTextColor(int color, TextView view) {
        setTextColor(color, view);
    }

    public static void setBold(TextView view, boolean bold) {
        if (view != null) {
            view.getPaint().setFakeBoldText(bold);
            view.invalidate();
        }
    }

    /** Marquee runs while the text view is selected. */
    public static void setMarqueeEnabled(TextView view, boolean enabled) {
        if (view != null) {
            MenuUtil.setHorseRaceLamp(view, enabled);
            view.setSelected(enabled);
        }
    }

    public static void setSelectedState(View view, boolean selected) {
        if (view != null) {
            view.setSelected(selected);
        }
    }

    public static void setSelected(View view, boolean selected) {
        setSelectedState(view, selected);
    }

    public static void setFocused(View view, boolean focused) {
        setSelectedState(view, focused);
    }

    public static void setViewFocused(View view, boolean focused) {
        setSelectedState(view, focused);
    }

    public static void setHighlight(View view, boolean highlighted) {
        setSelectedState(view, highlighted);
    }

    public static void setHighlighted(View view, boolean highlighted) {
        setSelectedState(view, highlighted);
    }

    public static void fadeIn(View view, boolean selected) {
        setSelectedState(view, selected);
    }

    /** Sets the width at once, stopping a running width animation. */
    public static void setWidth(View view, int width) {
        MenuUtil.performLayoutWidthAnimationImmediately(view, width);
    }

    public static void setViewWidth(View view, int width) {
        setWidth(view, width);
    }

    /** The menu's panels (CollapsibleView) pass their width: the columns stand side by side. */
    public static void setHeight(View view, int width) {
        setWidth(view, width);
    }

    public static void setViewHeight(View view, int height) {
        MenuUtil.setViewHeight(view, height);
    }

    public static void animateWidth(View view, int width) {
        MenuUtil.performLayoutWidthAnimation(view, width);
    }

    public static void animateWidth(View view, int width, long duration) {
        MenuUtil.layoutWidthAnimation(view, width, duration);
    }

    public static void animateHeight(View view, int width) {
        animateWidth(view, width);
    }

    public static void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static void playAnimation(View view, int animRes) {
        if (view != null) {
            view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), animRes));
        }
    }

    /**
     * Focus cannot leave the view in that direction: the view is nudged that way and back (20 px
     * sideways, 50 px up or down, 200 ms each way). Other directions do nothing.
     */
    public static void shakeView(View view, int direction) {
        if (view == null) {
            return;
        }
        TranslateAnimation animation;
        switch (direction) {
            case 0:
                animation = new TranslateAnimation(0, -20, 0, 0);
                break;
            case 1:
                animation = new TranslateAnimation(0, 0, 0, -50);
                break;
            case 2:
                animation = new TranslateAnimation(0, 20, 0, 0);
                break;
            case 3:
                animation = new TranslateAnimation(0, 0, 0, 50);
                break;
            default:
                return;
        }
        animation.setDuration(200);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }

    public static void moveFocus(View view, int direction) {
        shakeView(view, direction);
    }

    public static void keepFocus(View view, int direction) {
        shakeView(view, direction);
    }

    public static void consumeKey(View view, int direction) {
        shakeView(view, direction);
    }

    public static void handleDirection(View view, int direction) {
        shakeView(view, direction);
    }

    public static void handleDefaultKey(View view, int direction) {
        shakeView(view, direction);
    }

    public static void playBoundaryFeedback(View view, int direction) {
        shakeView(view, direction);
    }

    public static void focusAt(View view, int direction) {
        shakeView(view, direction);
    }
}
