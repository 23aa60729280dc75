/*
 * Describes a list made of a header view, a counted run of item views and a footer, each built
 * from a recyclable convertView.
 */
package core;

import android.view.View;
import android.view.ViewGroup;

public interface ListItemAdapter extends BaseListAdapter {
    View getHeaderView(View convertView, ViewGroup parent);
    View getItemView(int pos, View convertView, ViewGroup parent);
    @Override
    int getItemsCount();
    View getFooterView(View convertView, ViewGroup parent);
}
