/*
 * A horizontal option row that cycles through a string array shown in a text view between left and
 * right arrow images. Arrow clicks and D-pad left/right keys both call selectPrevious or
 * selectNext, which wrap the index, update the text and notify the listener. With fewer than two
 * options these calls do not change the selection. Instead they call onNavigate and run
 * ToastUtils.animateView on the row. Options and the start index come from XML attributes at
 * construction, or later from setData and setItem.
 */
package com.ralredor.newlive.core.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralredor.uicompat.scale.ScaleLinearLayout;
import com.ixvonex.run.R;

import app.core.ToastUtils;

public class SettingItemView extends ScaleLinearLayout implements View.OnClickListener {

    public final Context context;

    public TextView optionNameView;
    public String[] options;
    /**
     * Index into options. setData, setItem and the XML start index are used without a range check,
     * so callers must keep it within the array.
     */
    public int currentIndex;

    public OnItemChangedListener itemChangedListener;

    public ImageView leftTipView;
    public ImageView rightTipView;

    @Override
    public void onClick(View v) {
        if (leftTipView == v) {
            selectPrevious();
        } else if (rightTipView == v) {
            selectNext();
        }
    }

    public final void selectPrevious() {
        if (options != null && options.length > 1) {
            leftTipView.setImageResource(R.drawable.dialog_setting_item_left_normal);
            // Shows the plain arrow image for 120 ms, then restores the selector drawable, giving
            // visible press feedback even for key input.
            leftTipView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    leftTipView.setImageResource(R.drawable.selector_options_left);
                }
            }, 120);
            // Wraps backwards: with three options, index 0 becomes -1 and is reset to 2.
            if (--currentIndex < 0) {
                currentIndex = options.length - 1;
            }
            optionNameView.setText(options[currentIndex]);
            if (itemChangedListener != null) {
                itemChangedListener.onItemChanged(this, currentIndex);
            }
        } else {
            // Reached when options is null or has one entry. There is nothing to cycle, so the
            // listener is told about navigation instead.
            if (itemChangedListener != null) {
                itemChangedListener.onNavigate(this);
            }
            ToastUtils.animateView(context, this, 2);
        }
    }

    public final void selectNext() {
        if (options != null && options.length > 1) {
            rightTipView.setImageResource(R.drawable.dialog_setting_item_right_normal);
            rightTipView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rightTipView.setImageResource(R.drawable.selector_options_right);
                }
            }, 120);
            // Wraps forwards: with three options, index 2 becomes 3 and is reset to 0.
            if (++currentIndex >= options.length) {
                currentIndex = 0;
            }
            optionNameView.setText(options[currentIndex]);
            if (itemChangedListener != null) {
                itemChangedListener.onItemChanged(this, currentIndex);
            }
        } else {
            if (itemChangedListener != null) {
                itemChangedListener.onNavigate(this);
            }
            ToastUtils.animateView(context, this, 3);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            selectPrevious();
            // Returns false after acting, so the key is reported as not consumed even though the
            // selection changed.
            return false;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            selectNext();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * With null attrs no options are read, and the row stays empty until setData is called.
     */
    public SettingItemView(Context context) {
        this(context, null);

    }

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflates with this as parent so the children exist before initViews looks them up.
        LayoutInflater.from(context).inflate(R.layout.view_setting_item, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                com.ralredor.newlive.R.styleable.SettingItemView);
        if (typedArray != null) {
            // Attribute index 0 supplies the option labels and index 1 the starting index,
            // defaulting to 0.
            CharSequence[] values = typedArray.getTextArray(0);
            if (values != null) {
                options = new String[values.length];
                for (int i = 0; i < values.length; i++) {
                    options[i] = values[i].toString();
                }
            }
            currentIndex = typedArray.getInteger(1, 0);
        }
        typedArray.recycle();
        initViews();
        // Must follow initViews, because updateText writes to optionNameView.
        updateText();
    }

    public final void updateText() {
        if (options != null) {
            optionNameView.setText(options[currentIndex]);
        }
    }

    public final void initViews() {
        optionNameView = (TextView) findViewById(R.id.tv_view_setting_item_option_name);
        leftTipView = (ImageView) findViewById(R.id.iv_view_setting_item_left_tip);
        rightTipView = (ImageView) findViewById(R.id.iv_view_setting_item_right_tip);
        leftTipView.setOnClickListener(this);
        rightTipView.setOnClickListener(this);
    }

    public void setData(String[] options) {
        // Selects the first option; the array must not be empty.
        setData(options, 0);
    }

    public void setData(String[] options, int index) {
        // A null array is ignored and the previous options and index are kept.
        if (options != null) {
            this.options = options;
            currentIndex = index;
            optionNameView.setText(options[index]);
        }
    }

    public void setItem(int index) {
        if (options != null) {
            currentIndex = index;
            optionNameView.setText(options[index]);
        }
    }

    public void setOnItemChangedListener(OnItemChangedListener listener) {
        this.itemChangedListener = listener;
    }

    /**
     * onItemChanged fires after each successful step with the new index. onNavigate fires when a
     * step is requested but there are fewer than two options.
     */
    public interface OnItemChangedListener {

        void onItemChanged(SettingItemView view, int newIndex);

        void onNavigate(SettingItemView view);

    }
}
