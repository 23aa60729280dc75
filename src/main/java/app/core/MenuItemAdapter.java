/*
 * List adapter for menu items; getItemView builds an item view without needing a position.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface MenuItemAdapter extends ListAdapter {
     int getCount();

     View getView(int position, View itemView, ViewGroup parent);

     View getItemView(View itemView, ViewGroup parent);
}
