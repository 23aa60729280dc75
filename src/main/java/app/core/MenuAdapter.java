package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ralredor.newlive.core.ui.widget.wheel.WheelView;

import java.util.List;

import core.GridAdapter;

/**
 * The columns of the settings SetView: one WheelView per wheel adapter, starting on the
 * adapter's current value.
 */
public class MenuAdapter extends GridAdapter {
    public Context context;
    public List<BaseWheelAdapter> items;

    public MenuAdapter(Context context, List<BaseWheelAdapter> items) {
        this.context = context;
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    /** Null outside the list. */
    public BaseWheelAdapter getItem(int index) {
        if (items == null || index < 0 || index >= items.size()) {
            return null;
        }
        return items.get(index);
    }

    @Override
    public int getCount() {
        return getItemsCount();
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        WheelView wheelView = convertView instanceof WheelView ? (WheelView) convertView : new WheelView(context);
        BaseWheelAdapter adapter = getItem(position);
        wheelView.setViewAdapter(adapter);
        if (adapter != null) {
            wheelView.setCyclic(adapter.isCyclic());
            wheelView.setCurrentItem(adapter.getValue());
        }
        return wheelView;
    }

    @Override
    public View getEmptyView(View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : new View(context);
        view.setVisibility(View.INVISIBLE);
        return view;
    }
}
