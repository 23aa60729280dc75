/*
 * Renders daily-task rows in a RecyclerView, using the item list of MemberAdAdapter.
 * onCreateViewHolder inflates one row layout into a DayTaskViewHolder, and onBindViewHolder hands
 * off to bindItem. bindItem looks up the task for the row's item and switches the row between
 * three looks: no task, completed, and not yet completed. Each method first asks the Robust
 * PatchProxy whether a loaded patch takes over; if so, it returns the patch's result and skips its
 * own body.
 */
package app.core;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralredor.newlive.home.menu.membercenter.grid.entity.MemberAdItem;
import com.ralredor.newlive.task.entity.TaskInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;

public class DayTaskAdapter extends MemberAdAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DayTaskAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int getItemViewType(int position) {
        // Index 2010 identifies this method to the patch lookup; with no patch it falls back to
        // the parent's view type.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2010, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 2009, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        // Every view type gets the same layout, so viewType is not used here; the view is inflated
        // with no parent.
        return new DayTaskViewHolder(View.inflate(this.context, R.layout.item_integral_event_view, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 2011, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        bindItem(holder, position);
    }

    /**
     * It is public, and it does nothing when the holder or the item at the position is null.
     */
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 2012, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        MemberAdItem memberAdItem = getItem(position);
        if (holder != null && memberAdItem != null) {
            // The cast holds because onCreateViewHolder only produces DayTaskViewHolder instances.
            DayTaskViewHolder dayTaskViewHolder = (DayTaskViewHolder) holder;
            TaskInfo info = getTaskInfo(memberAdItem);
            // With no task, both status layouts are hidden, and the title keeps whatever text and
            // colour the recycled view last had.
            if (info == null) {
                dayTaskViewHolder.itemView.setBackgroundResource(R.drawable.bg_item_day_task);
                dayTaskViewHolder.noFinishLayout.setVisibility(View.GONE);
                dayTaskViewHolder.finishLayout.setVisibility(View.GONE);
                return;
            }
            dayTaskViewHolder.titleView.setText(info.getName());
            // Each branch sets background, title colour and both layouts, since a recycled view
            // may still carry the other state.
            if (info.isCompleted()) {
                dayTaskViewHolder.titleView.setTextColor(this.context.getResources().getColor(R.color.white_60));
                dayTaskViewHolder.itemView.setBackgroundResource(R.drawable.bg_item_day_task_finish);
                dayTaskViewHolder.noFinishLayout.setVisibility(View.GONE);
                dayTaskViewHolder.finishLayout.setVisibility(View.VISIBLE);
                return;
            }
            dayTaskViewHolder.titleView.setTextColor(this.context.getResources().getColor(R.color.day_text_no_finish));
            dayTaskViewHolder.itemView.setBackgroundResource(R.drawable.bg_item_day_task);
            dayTaskViewHolder.noFinishLayout.setVisibility(View.VISIBLE);
            dayTaskViewHolder.finishLayout.setVisibility(View.GONE);
            // Only an unfinished row shows the coin amount; for example, a max coin of 50 appears
            // as the text 50.
            dayTaskViewHolder.subtitleView.setText(info.getMaxCoin() + "");
        }
    }

    public class DayTaskViewHolder extends RecyclerView.ViewHolder {
        public TextView subtitleView;
        public TextView titleView;
        public LinearLayout noFinishLayout;
        public LinearLayout finishLayout;

        public DayTaskViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.tv_day_task_title);
            this.subtitleView = (TextView) itemView.findViewById(R.id.tv_day_task_subtitle);
            this.noFinishLayout = (LinearLayout) itemView.findViewById(R.id.linear_no_finish);
            this.finishLayout = (LinearLayout) itemView.findViewById(R.id.linear_finish);
            // Each new holder loads num.ttf from the app's assets and applies it to the subtitle,
            // which is the view that shows the coin number.
            Typeface numTypeface = Typeface.createFromAsset(DayTaskAdapter.this.context.getAssets(), "num.ttf");
            this.subtitleView.setTypeface(numTypeface);
        }
    }
}
