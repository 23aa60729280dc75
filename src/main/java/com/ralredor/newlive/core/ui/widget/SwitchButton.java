/*
 * A two-state toggle button whose click flips its checked flag, after which the background
 * switches between an on and an off drawable and an optional listener is told of the new state.
 * Clicks and direct setChecked calls share one path, so the background and the callback always
 * follow the flag.
 */
package com.ralredor.newlive.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ralredor.uicompat.scale.ScaleButton;
import com.ixvonex.run.R;

public class SwitchButton extends ScaleButton {
    public boolean checked;
    public OnCheckChangeListener listener;


    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs from the constructor; checked starts false, so a new button shows the off background
     * until it is checked.
     */
    public final void init() {
        setText("");
        updateBackground();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!checked);
            }
        });
    }

    public interface OnCheckChangeListener {

        void onCheckChanged(boolean checked);
    }

    public void setChecked(boolean checked) {
        // Setting the current value again does nothing: there is no background reload and no
        // callback, so a listener never sees a repeated state.
        if (checked != this.checked) {
            this.checked = checked;
            updateBackground();
            if (null != listener) {
                listener.onCheckChanged(checked);
            }
        }
    }

    public boolean isChecked() {
        return this.checked;
    }

    public void setOnCheckChangeListener(OnCheckChangeListener onCheckChangeListener) {
        this.listener = onCheckChangeListener;
    }

    public final void updateBackground() {
        if (isChecked()) {
            setBackgroundResource(R.drawable.selector_btn_switch_on);
        } else {
            setBackgroundResource(R.drawable.selector_btn_switch_off);
        }
    }
}
