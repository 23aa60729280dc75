/*
 * Callback for an item click, given the view, position, BaseItemAdapter holder and bound data.
 */
package app.core;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position, BaseItemAdapter.BaseViewHolder baseViewHolder, Object data);
}
