/*
 * Feeds a wheel picker with one header row showing a title and one row per ShareInfo stream entry.
 * Views are inflated on demand, padded through ScreenAdapter, and recycled by storing a holder in
 * each view's tag, so the get*View methods create a holder only for new views and the bind methods
 * fill it. Each overridden method except the two layout getters first offers the call to Robust's
 * PatchProxy and returns the patch result when it is supported, running the local body only
 * otherwise.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;

import java.util.List;
import core.ChannelController;

public class StreamWheelAdapter extends BaseWheelAdapter {
    /**
     * Redirect handed to each PatchProxy.proxy call; each method passes its own fixed number so a
     * patch can tell them apart.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Backing rows; a null list yields zero items, while bindItem indexes it directly.
     */
    public List<ShareInfo> streamInfos;
    public String title;

    /**
     * Holder for the header row, holding only the title text view.
     */
    public static class HeadViewHolder implements ViewHolderAdapter.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView nameView;
    }

    /**
     * Holder for a stream row: infoView shows the label, flagView is a marker shown or hidden per
     * item.
     */
    public static class StreamViewHolder implements ViewHolderAdapter.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView flagView;
        public TextView infoView;
    }

    /**
     * selectedIndex and cyclic are fields of BaseWheelAdapter; isCyclic later decides whether the
     * selected row is drawn in black.
     */
    public StreamWheelAdapter(Context context, List<ShareInfo> list, String title, int selectedIndex, boolean cyclic) {
        super(context);
        this.streamInfos = list;
        this.title = title;
        this.selectedIndex = selectedIndex;
        this.cyclic = cyclic;
    }

    @Override
    public int getItemsCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 620, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // A null list counts as empty, so a wheel built with no streams shows no items rather than
        // failing.
        List<ShareInfo> list = this.streamInfos;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    /**
     * Returns the header layout with alpha 0, so it takes up a row's space without showing; a
     * reused view keeps whatever tag it had and is not rebound.
     */
    @Override
    public View getPlaceholderView(View view, ViewGroup viewGroup) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, viewGroup}, this, changeQuickRedirect, false, 623, new Class[]{View.class, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        if (view == null) {
            view = this.layoutInflater.inflate(getGroupLayoutId(), viewGroup, false);
            ScreenAdapter.getInstance().adaptPadding(view);
        }
        // Alpha is reset on every call, including recycled views that may have been visible
        // before.
        view.setAlpha(0.0f);
        return view;
    }

    /**
     * Reuses the given view or inflates the header layout, pads it and stores a new HeadViewHolder
     * in its tag; the title is then bound in both cases.
     */
    @Override
    public View getGroupView(View view, ViewGroup viewGroup) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, viewGroup}, this, changeQuickRedirect, false, 621, new Class[]{View.class, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        ViewHolderAdapter.ViewHolder holder;
        if (view == null) {
            view = this.layoutInflater.inflate(getGroupLayoutId(), viewGroup, false);
            ScreenAdapter.getInstance().adaptPadding(view);
            holder = createGroupHolder(view);
            view.setTag(holder);
        } else {
            // A recycled view with no tag, such as a placeholder, yields a null holder, which
            // bindGroup skips.
            holder = (ViewHolderAdapter.ViewHolder) view.getTag();
        }
        bindGroup(view, holder);
        return view;
    }

    @Override
    public ViewHolderAdapter.ViewHolder createGroupHolder(View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 624, new Class[]{View.class}, ViewHolderAdapter.ViewHolder.class);
        if (proxy.isSupported) {
            return (ViewHolderAdapter.ViewHolder) proxy.result;
        }
        HeadViewHolder headHolder = new HeadViewHolder();
        headHolder.nameView = (TextView) view.findViewById(R.id.tv_wheel_name);
        return headHolder;
    }

    /**
     * Shows the title, or an empty string when it is null or empty, so a stale title never stays
     * on a recycled header.
     */
    @Override
    public void bindGroup(View view, ViewHolderAdapter.ViewHolder holder) {
        if (!PatchProxy.proxy(new Object[]{view, holder}, this, changeQuickRedirect, false, 626, new Class[]{View.class, ViewHolderAdapter.ViewHolder.class}, Void.TYPE).isSupported && holder != null) {
            ((HeadViewHolder) holder).nameView.setText(StringUtils.isEmpty(this.title) ? "" : this.title);
        }
    }

    /**
     * Same recycle pattern as getGroupView, using the item layout and a StreamViewHolder, then
     * bindItem fills the row for this position.
     */
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), view, viewGroup}, this, changeQuickRedirect, false, 622, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        ViewHolderAdapter.ViewHolder holder;
        if (view == null) {
            view = this.layoutInflater.inflate(getItemLayoutId(), viewGroup, false);
            ScreenAdapter.getInstance().adaptPadding(view);
            holder = createItemHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolderAdapter.ViewHolder) view.getTag();
        }
        bindItem(view, holder, position);
        return view;
    }

    /**
     * Looks up both text views once per inflated row, so later binds reuse them without searching
     * the view tree.
     */
    @Override
    public ViewHolderAdapter.ViewHolder createItemHolder(View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 625, new Class[]{View.class}, ViewHolderAdapter.ViewHolder.class);
        if (proxy.isSupported) {
            return (ViewHolderAdapter.ViewHolder) proxy.result;
        }
        StreamViewHolder streamHolder = new StreamViewHolder();
        streamHolder.infoView = (TextView) view.findViewById(R.id.tv_stream_info);
        streamHolder.flagView = (TextView) view.findViewById(R.id.tv_stream_flag);
        return streamHolder;
    }

    @Override
    public void bindItem(View view, ViewHolderAdapter.ViewHolder holder, int position) {
        // Negative positions are ignored; position must also be below the list size, since get throws
        // otherwise.
        if (!PatchProxy.proxy(new Object[]{view, holder, new Integer(position)}, this, changeQuickRedirect, false, 627, new Class[]{View.class, ViewHolderAdapter.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported && holder != null && position >= 0) {
            // The cast holds only for holders made by createItemHolder; a HeadViewHolder here
            // would throw ClassCastException.
            StreamViewHolder streamHolder = (StreamViewHolder) holder;
            // Black only when highlighting is on and position is the selected row; every other row uses
            // the normal wheel colour.
            if (!isCyclic() || position != this.selectedIndex) {
                streamHolder.infoView.setTextColor(ContextCompat.getColor(this.context, R.color.wheel_text_color));
            } else {
                streamHolder.infoView.setTextColor(ContextCompat.getColor(this.context, R.color.black));
            }
            ShareInfo rateItem = this.streamInfos.get(position);
            // A null item, or a current channel that ChannelUtils reports as imported, gets a
            // numbered label with a 1-based index: position = 0 shows "1". Names containing "源0" are
            // kept, so getName must not return null here.
            if (rateItem == null || (ChannelController.getCurrentChannel() != null && ChannelUtils.isImport(ChannelController.getCurrentChannel()))) {
                if (rateItem == null || !rateItem.getTitle().contains("源0")) {
                    streamHolder.infoView.setText(this.context.getString(R.string.setting_current_channel_stream, String.valueOf(position + 1)));
                } else {
                    streamHolder.infoView.setText(rateItem.getTitle());
                }
                // The flag stays hidden on numbered and imported-channel rows, and the return
                // skips the content suffix and flag check below.
                streamHolder.flagView.setVisibility(View.GONE);
                return;
            }
            // Content, when present, is appended in parentheses: title "A" with content "HD" shows
            // "A(HD)"; empty content shows just "A".
            streamHolder.infoView.setText(rateItem.getTitle() + (StringUtils.isEmpty(rateItem.getContent()) ? "" : "(" + rateItem.getContent() + ")"));
            // The flag is visible only when getImageUrl is exactly the string "1"; null or any
            // other value hides it.
            if ("1".equals(rateItem.getImageUrl())) {
                streamHolder.flagView.setVisibility(View.VISIBLE);
            } else {
                streamHolder.flagView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Layout inflated for each stream row; it must contain tv_stream_info and tv_stream_flag.
     */
    @Override
    public int getItemLayoutId() {
        return R.layout.item_set_view_stream_wheel;
    }

    /**
     * Layout used for both the header and the placeholder; it must contain tv_wheel_name for
     * createGroupHolder.
     */
    @Override
    public int getGroupLayoutId() {
        return R.layout.item_set_view_text_wheel_head;
    }
}
