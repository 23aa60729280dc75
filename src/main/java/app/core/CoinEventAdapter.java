/*
 * Shows coin-event cards in a RecyclerView list of member ad items, reusing the parent adapter's
 * item lookup, image binding and task lookup. onCreateViewHolder inflates the coin-event layout
 * into a CoinEventViewHolder, and onBindViewHolder passes the work to bindCoinEvent. bindCoinEvent
 * casts the holder back to that type and sets the image, state label, tip row and title from the
 * item's TaskInfo. Each method first asks the Robust patch proxy and returns the patched result
 * instead when the call is reported as supported.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralredor.newlive.home.menu.membercenter.grid.entity.MemberAdItem;
import com.ralredor.newlive.task.entity.TaskInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;

public class CoinEventAdapter extends MemberAdAdapter {
    // Robust hot-patch redirect
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holder for one coin-event card; it assigns the inherited imageView to the card background
     * view and adds the title, state and tip views.
     */
    public class CoinEventViewHolder extends MemberAdAdapter.MemberAdHolder {

        public LinearLayout tipLayout;
        public ImageView receiveTipView;
        public TextView titleView;
        public TextView stateView;

        public CoinEventViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_bg_coin_event);
            titleView = (TextView) itemView.findViewById(R.id.tv_coin_event_title);
            stateView = (TextView) itemView.findViewById(R.id.tv_coin_event_state);
            tipLayout = (LinearLayout) itemView.findViewById(R.id.linear_coin_event_tip);
            receiveTipView = (ImageView) itemView.findViewById(R.id.iv_receive_tip);
        }
    }

    public CoinEventAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect,
                false, 2019, new Class[]{int.class}, int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Without a patch, view types come from the parent adapter unchanged.
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect,
                false, 2018, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        // Inflated with no parent, so the layout's root layout attributes are not turned into
        // layout params here.
        View itemView = View.inflate(context, R.layout.item_coin_event_view, null);
        return new CoinEventViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 2020,
                new Class[]{RecyclerView.ViewHolder.class, int.class}, void.class).isSupported) {
            return;
        }
        bindCoinEvent(holder, position);
    }

    /**
     * Returns without touching any view when the holder is null or getItem gives null for the
     * position. The holder must come from this adapter's onCreateViewHolder, since it is cast to
     * CoinEventViewHolder.
     */
    public void bindCoinEvent(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 2021,
                new Class[]{RecyclerView.ViewHolder.class, int.class}, void.class).isSupported) {
            return;
        }
        MemberAdItem item = getItem(position);
        if (holder == null || item == null) {
            return;
        }
        CoinEventViewHolder viewHolder = (CoinEventViewHolder) holder;
        bindImage(viewHolder, item.getPicUrl());
        TaskInfo taskInfo = getTaskInfo(item);
        // Reset both views first because a recycled holder keeps the visibility of the card it
        // showed before.
        viewHolder.receiveTipView.setVisibility(View.GONE);
        viewHolder.stateView.setVisibility(View.VISIBLE);
        // Checks run in order, so a task that is both completed and receivable shows the complete
        // label and keeps the receive icon hidden. With no task, or a task in none of the three
        // states, the state label is cleared and hidden.
        if (taskInfo != null && taskInfo.isCompleted()) {
            viewHolder.stateView.setText(R.string.event_complete);
        } else if (taskInfo != null && taskInfo.isReceive()) {
            viewHolder.stateView.setText(R.string.event_receive);
            viewHolder.receiveTipView.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(context, R.drawable.ic_receive_small, viewHolder.receiveTipView);
        } else if (taskInfo != null && taskInfo.isNormal()) {
            viewHolder.stateView.setText(R.string.event_no);
        } else {
            viewHolder.stateView.setText("");
            viewHolder.stateView.setVisibility(View.GONE);
        }
        // The tip row shows only for an unfinished task that either has a jump URL or can be
        // received. For example, a receivable task with an empty jump URL that is not completed
        // shows it, while any completed task hides it.
        if (taskInfo != null && (!TextUtils.isEmpty(taskInfo.getJumpUrl()) || taskInfo.isReceive()) && !taskInfo.isCompleted()) {
            viewHolder.tipLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tipLayout.setVisibility(View.GONE);
        }
        if (taskInfo == null) {
            viewHolder.titleView.setVisibility(View.GONE);
        } else {
            viewHolder.titleView.setVisibility(View.VISIBLE);
            if (taskInfo.isCompleted()) {
                // Completed tasks show the formatted coin message built from getGetCoin instead of
                // the subtitle.
                viewHolder.titleView.setText(context.getString(R.string.event_receive_coin_tip, new Object[]{new Integer(taskInfo.getGetCoin())}));
            } else {
                viewHolder.titleView.setText(taskInfo.getSubTitle());
            }
        }
    }
}
