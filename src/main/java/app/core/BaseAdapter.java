package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A ListView/GridView adapter that inflates getLayoutId() once per row, keeps the row's holder in
 * its tag and binds it through bindViewHolder (or bindView, the same hook under another name).
 */
public abstract class BaseAdapter extends android.widget.BaseAdapter {
    public Context context;

    /** The views of one row. */
    public interface BaseViewHolder {
    }

    public BaseAdapter(Context context) {
        this.context = context;
    }

    public abstract int getLayoutId();

    public abstract BaseViewHolder createViewHolder(View view);

    public void bindViewHolder(View view, BaseViewHolder holder, int position) {
        bindView(view, holder, position);
    }

    public void bindView(View view, BaseViewHolder holder, int position) {
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
            holder = createViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BaseViewHolder) convertView.getTag();
        }
        bindViewHolder(convertView, holder, position);
        return convertView;
    }
}
