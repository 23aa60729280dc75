/*
 * Shows a Setting's options as a list of checkbox rows, checking only the row whose position
 * equals the setting's option index. createViewHolder finds a row's checkbox and label views, and
 * bindViewHolder fills them, reading each label through getItem. getCount, getItem,
 * createViewHolder and bindViewHolder each ask PatchProxy first and return the redirected result
 * whenever it reports isSupported.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralredor.newlive.entity.Setting;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;

public class CheckBoxOptionAdapter extends BaseAdapter {
    public Setting setting;
    public static ChangeQuickRedirect changeQuickRedirect;

    public class CheckBoxHolder implements BaseAdapter.BaseViewHolder {
        public CheckBox checkBox;
        public TextView nameText;

        public CheckBoxHolder() {
        }
    }

    public CheckBoxOptionAdapter(Context context, Setting setting) {
        super(context);
        this.setting = setting;
    }

    @Override
    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1379, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.setting.getOptionLength();
    }

    @Override
    public String getItem(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1380, new Class[]{Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        Setting setting = this.setting;
        // A null setting, or a position past the last option, yields null. For example, with 3
        // options, position 3 fails because 3 - 1 = 2 is less than 3.
        if (setting != null && setting.getOptionLength() - 1 >= position) {
            // Concatenating with an empty string turns whatever the options array holds into a
            // String.
            return "" + this.setting.getOptions()[position];
        }
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.listitem_checkbox;
    }

    @Override
    public BaseAdapter.BaseViewHolder createViewHolder(View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1382, new Class[]{View.class}, BaseAdapter.BaseViewHolder.class);
        if (proxy.isSupported) {
            return (BaseAdapter.BaseViewHolder) proxy.result;
        }
        CheckBoxHolder checkBoxHolder = new CheckBoxHolder();
        checkBoxHolder.checkBox = (CheckBox) view.findViewById(R.id.cb_checkbox);
        checkBoxHolder.nameText = (TextView) view.findViewById(R.id.tv_checkbox_option_name);
        return checkBoxHolder;
    }

    @Override
    public void bindViewHolder(View view, BaseAdapter.BaseViewHolder baseViewHolder, int position) {
        if (PatchProxy.proxy(new Object[]{view, baseViewHolder, new Integer(position)}, this, changeQuickRedirect, false, 1381, new Class[]{View.class, BaseAdapter.BaseViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String item = getItem(position);
        CheckBoxHolder checkBoxHolder = (CheckBoxHolder) baseViewHolder;
        // Casting a null holder still gives null, so a missing holder leaves the row unchanged.
        if (checkBoxHolder == null) {
            return;
        }
        checkBoxHolder.nameText.setText(item);
        // The checkbox is set on every bind, to true only for the option index and false for every
        // other row, so no row keeps an earlier checked state.
        boolean checked = false;
        if (position == this.setting.getOptionIndex()) {
            checked = true;
        }
        checkBoxHolder.checkBox.setChecked(checked);
    }

    public Setting getSetting() {
        return this.setting;
    }
}
