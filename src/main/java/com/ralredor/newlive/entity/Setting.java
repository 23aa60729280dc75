/*
 * Describes one entry in a settings list: a display name and a description, plus either an array
 * of choices with a selected index or a single fixed option. Name, description and options can be
 * loaded from Android resources through a Context, and each Context-taking method does nothing
 * when the Context is null. getOptionStr, getOptionLength and isIconVisible work from whichever of
 * options or singleOption is present, and a non-empty options array takes priority. Several
 * methods first ask PatchProxy, and when its result isSupported they return that result and skip
 * their own body.
 */
package com.ralredor.newlive.entity;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

// 设置项
public class Setting {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * nameRes is the resource id last passed to setName, and getId returns it as the setting's id.
     */
    public int nameRes;
    public String name; // 名称
    public String extra; // 描述

    public String[] options;
    public int optionIndex = 0; // 下标
    public String singleOption; // 默认选项

    public boolean iconVisible = true;
    public boolean newVisible = false;

    public String getExtra() {
        return extra;
    }

    public int getId() {
        return nameRes;
    }

    public String getName() {
        return name;
    }

    public int getOptionIndex() {
        return optionIndex;
    }

    public int getOptionLength() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 766, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Without an options array the count is 1 for a non-empty singleOption and 0 otherwise, so
        // a setting with neither reports 0.
        if (options == null || options.length == 0) {
            return TextUtils.isEmpty(singleOption) ? 0 : 1;
        }
        return options.length;
    }

    public String getOptionStr() {
        if (options == null || options.length == 0) {
            return singleOption;
        }
        // The modulo keeps a stale index inside the array: index 5 over 2 options reads
        // options[1].
        return options[optionIndex % options.length];
    }

    public String[] getOptions() {
        return options;
    }

    public boolean isIconVisible() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 767, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A setting with more than one option shows the icon even when iconVisible is false, while
        // a setting with one option or none follows the flag.
        if (iconVisible || getOptionLength() > 1) {
            return true;
        }
        return false;
    }

    public boolean isNewVisible() {
        return newVisible;
    }

    public void setExtra(Context context, int extraId) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(extraId)}, this, changeQuickRedirect, false, 763, new Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        } else if (context != null) {
            this.extra = context.getResources().getString(extraId);
        }
    }

    public void setIconVisible(boolean iconVisible) {
        this.iconVisible = iconVisible;
    }

    public void setName(Context context, int nameId) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(nameId)}, this, changeQuickRedirect, false, 762, new Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        } else if (context != null) {
            this.nameRes = nameId;
            this.name = context.getResources().getString(nameId);
        }
    }

    public void setNewVisible(boolean newVisible) {
        this.newVisible = newVisible;
    }

    public void setOptionIndex(int optionIndex) {
        // The stored index is wrapped by the current options length, so options must be set first;
        // for example, 3 with 2 options stores 1.
        this.optionIndex = optionIndex % this.options.length;
    }

    public void setOptions(String[] options) {
        this.options = options;
    }

    public void setSingleOption(Context context, int singleOptionRes) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(singleOptionRes)}, this, changeQuickRedirect, false, 765, new Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        } else if (context != null) {
            this.singleOption = context.getResources().getString(singleOptionRes);
        }
    }

    public void setOptions(Context context, int optionsRes) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(optionsRes)}, this, changeQuickRedirect, false, 764, new Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        } else if (context != null) {
            this.options = context.getResources().getStringArray(optionsRes);
        }
    }

    public void setSingleOption(String singleOption) {
        this.singleOption = singleOption;
    }
}
