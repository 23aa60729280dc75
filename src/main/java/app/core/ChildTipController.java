/*
 * Shows one tip view inside a container the caller supplies: either a full-screen child tip with
 * three images or a smaller eyecare banner, chosen by setTipType. setTipType, or one of the
 * inflate methods, must run first, because the show, hide and addLineLayout methods all read
 * tipView. The show methods attach tipView when it is detached, make the container visible and set
 * their flag. The hide methods detach it, hide the container and clear their flag. The class is
 * also a focus listener that enlarges and restyles focused buttons.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvonex.run.R;

public class ChildTipController implements View.OnFocusChangeListener, View.OnClickListener {
    public ViewGroup container;
    public View tipView;
    public boolean childTipShown;
    public boolean eyecareTipShown;
    public LayoutInflater inflater;
    public ImageView tipImage;
    public ImageView tipText;
    public ImageView rightImage;
    public LinearLayout backContainer;
    public int tipType;
    public Context context;
    /**
     * Type codes for setTipType: childType is 1 and eyecareType defaults to 0, so setTipType(0)
     * picks the eyecare banner and setTipType(1) picks the child tip.
     */
    public static int childType = 1;
    public static int eyecareType;


    public ChildTipController(Context context, ViewGroup container) {
        this.container = container;
        this.context = context;
        childTipShown = false;
        inflater = LayoutInflater.from(context);
    }

    public void bindData(OnActionListener onActionListener) {

    }

    public void addLineLayout() {
        // Detaches the tip, if it is shown, before adding the full-screen line overlay to the
        // container.
        if (tipView.getParent() != null) {

            container.removeView(tipView);
        }
        FrameLayout lineLayout = new FrameLayout(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) ScreenAdapter.getInstance().getScreenWidth(),
                (int) ScreenAdapter.getInstance().getScreenHeight());
        lineLayout.setLayoutParams(layoutParams);
        lineLayout.setBackgroundResource(R.drawable.line);
        container.addView(lineLayout);
    }

    public void showChildTip() {

        if (tipView.getParent() == null) {

            // Clearing every child also drops any overlay added by addLineLayout, so the tip ends
            // up as the container's only view.
            container.removeAllViews();
            container.addView(tipView);
        }
        container.setVisibility(View.VISIBLE);
        childTipShown = true;
    }

    public final void inflateChildTip() {
        // Inflating with a null parent ignores the layout root's own layout params, which is why
        // full-screen FrameLayout params are set explicitly below.
        tipView = inflater.inflate(R.layout.child_layout, null, false);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) ScreenAdapter.getInstance().getScreenWidth(),
                (int) ScreenAdapter.getInstance().getScreenHeight());
        tipView.setLayoutParams(layoutParams);
        LinearLayout childTipLinear = tipView.findViewById(R.id.child_tip_linear);
        backContainer = tipView.findViewById(R.id.child_back_container);
        tipImage = tipView.findViewById(R.id.child_tip_image);
        tipText = tipView.findViewById(R.id.child_tip_text);
        rightImage = tipView.findViewById(R.id.child_right_image);
        // The back container starts hidden, and only the three images are loaded.
        backContainer.setVisibility(View.GONE);
        ImageLoader.loadImage(context, R.drawable.child_tip_sleep_image, tipImage);
        ImageLoader.loadImage(context, R.drawable.child_tip_text, tipText);
        ImageLoader.loadImage(context, R.drawable.child_right_icon, rightImage);
    }

    public boolean getEyecareTipShown() {
        return eyecareTipShown;
    }

    public void showEyecareTip() {

        if (tipView.getParent() == null) {

            container.removeAllViews();
            container.addView(tipView);
        }
        container.setVisibility(View.VISIBLE);
        eyecareTipShown = true;
    }

    public boolean getChildTipShown() {

        return childTipShown;
    }

    /**
     * Hides the whole container, so any other children it holds disappear too; the result is
     * always false.
     */
    public boolean hideChildTip() {

        if (tipView.getParent() != null) {

            container.removeView(tipView);
        }
        container.setVisibility(View.GONE);
        childTipShown = false;
        return false;
    }

    public void hideEyecareTip() {

        if (tipView.getParent() != null) {

            container.removeView(tipView);
        }

        container.setVisibility(View.GONE);
        eyecareTipShown = false;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focused views grow to 110% with the selected background; unfocused views return to
        // normal scale with the default background.
        float scaleValue = 1;
        if (hasFocus) {
            scaleValue = 1.1f;
            v.setBackgroundResource(R.drawable.shape_child_answer_select_btn);
        } else {
            v.setBackgroundResource(R.drawable.shape_child_answer_default_btn);
        }
        v.setScaleX(scaleValue);
        v.setScaleY(scaleValue);
    }

    public final void inflateEyecareTip() {
        tipView = inflater.inflate(R.layout.view_child_eyecare_tip, null, false);
        // Width wraps the content, while the height of 110 and the top margin of 63 go through
        // ScreenAdapter.scaleHeight so the banner scales with the screen.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ScreenAdapter.getInstance().scaleHeight(110));
        layoutParams.topMargin = ScreenAdapter.getInstance().scaleHeight(63);
        tipView.setLayoutParams(layoutParams);
    }

    public void setTipType(int tipType) {
        this.tipType = tipType;
        // Compares against the static eyecareType, so with its default of 0, tipType 0 inflates
        // the eyecare banner and every other value inflates the child tip.
        if (tipType == eyecareType) {
            inflateEyecareTip();
        } else {
            inflateChildTip();
        }
    }
}
