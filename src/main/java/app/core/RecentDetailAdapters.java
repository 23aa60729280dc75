/*
 * Supplies the item delegate for a header/footer list of ColumnInfo entries. RecentAdapter
 * inflates small_recent_detail_item into a RecentViewHolder, then writes each entry's column name
 * into that holder's text view.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralredor.newlive.minitheater.entity.ColumnInfo;
import com.ixvonex.run.R;

public class RecentDetailAdapters extends HeaderFooterAdapter {

    /**
     * Returns a new RecentAdapter on every call.
     */
    @Override
    public ItemDelegate getAdapter() {
        return new RecentAdapter();
    }

    /**
     * Looks up the three views once per inflated row; binding only writes textView.
     */
    public static class RecentViewHolder extends ItemDelegate.ItemViewHolder {
        public final FrameLayout frameLayout;
        public final TextView textView;
        public final View divider;

        public RecentViewHolder(View view) {
            super(view);
            frameLayout = view.findViewById(R.id.fl_recent);
            textView = view.findViewById(R.id.tv_recent);
            divider = view.findViewById(R.id.v_recent);
        }
    }

    public static class RecentAdapter extends ItemDelegate{
        @Override
        public void onBindViewHolder(ItemViewHolder viewHolder, Object model) {
            // Rows whose holder or model has another type are skipped, so they keep whatever text
            // they showed before.
            if (viewHolder instanceof RecentViewHolder && model instanceof ColumnInfo) {
                ColumnInfo columnInfo = (ColumnInfo) model;
                final RecentViewHolder holder = (RecentViewHolder) viewHolder;
                holder.textView.setText(columnInfo.getColumnName());
            }
        }

        /**
         * Nothing is cleared on recycle; the next bind overwrites the text.
         */
        @Override
        public void onViewRecycled(ItemViewHolder holder) {

        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent) {
            Context context = parent.getContext();
            // Passing parent with attach set to false gives the row parent-based layout params but
            // leaves adding it to the caller.
            View view = LayoutInflater.from(context).inflate(R.layout.small_recent_detail_item, parent, false);
            return new RecentDetailAdapters.RecentViewHolder(view);
        }
    }
}
