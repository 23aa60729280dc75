/*
 * Turns Setting into an on/off switch whose selected option index and Switch state are kept in
 * step: a wrapped index of 0 means OFF and any other index means ON. The constructor loads the
 * options from R.array.setting_options_switcher and then sets the initial state through the
 * overriding setOptionIndex, and setSwitch uses the same route.
 */
package com.ralredor.newlive.entity;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ixvonex.run.R;

/**
 * 开关Config
 */
public class SwitchSetting extends Setting {

    public enum Switch {
        OFF(0),
        ON(1);

        public static ChangeQuickRedirect changeQuickRedirect;
        public int mSwitch;

        Switch(int mSwitch) {
            this.mSwitch = mSwitch;
        }

        public int getSwitch() {
            return this.mSwitch;
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public Switch mSwitch; // 开关状态

    public SwitchSetting(Context context, Switch aSwitch) {

        this.mSwitch = aSwitch;
        setOptions(context, R.array.setting_options_switcher);

        if (aSwitch != null) {
            // OFF maps to option 0 and ON to option 1 by comparing the enum's int values, and the
            // overriding setOptionIndex turns that index back into the same Switch.
            int optionIndex = this.mSwitch.getSwitch() == Switch.OFF.getSwitch() ? 0 : 1;
            setOptionIndex(optionIndex);
        }
    }

    // 获得开关状态
    public Switch getSwitch() {
        return mSwitch;
    }

    @Override public void setOptionIndex(int optionIndex) {

        if (PatchProxy.proxy(new Object[]{new Integer(optionIndex)}, this, changeQuickRedirect, false, 769, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setOptionIndex(optionIndex);
        // Reads back the wrapped index so the state matches what Setting stored; with two options,
        // 3 becomes 1 and gives ON.
        optionIndex = getOptionIndex();
        if (optionIndex == 0) {
            this.mSwitch = Switch.OFF;
        } else {
            this.mSwitch = Switch.ON;
        }
    }

    // 设置开关状态
    public void setSwitch(Switch aSwitch) {
        if (PatchProxy.proxy(new Object[]{aSwitch}, this, changeQuickRedirect, false, 768, new Class[]{Switch.class}, Void.TYPE).isSupported) {
            return;
        } else if (aSwitch != null) {
            this.mSwitch = aSwitch;
            setOptionIndex(this.mSwitch.getSwitch() == Switch.OFF.getSwitch() ? 0 : 1);
        }
    }
}
