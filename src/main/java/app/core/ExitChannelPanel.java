/*
 * Shows channels as fixed-size rows, each labelled with the channel's short name or, if that is
 * empty, its full name. The panel supplies one item delegate that inflates each row at the width
 * given to setItemWidth and a screen-scaled height of 100, then binds the label and styles the row
 * through updateItem. selectedPosition is the state the panel and its delegate share: the row at
 * that index gets white text. It gets the highlighted background and bold label only when
 * updateItem is called with isSelected true, and binding itself always passes false.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;

public class ExitChannelPanel extends BaseListAdapter {
    /**
     * Patch hook read by each PatchProxy.proxy call in this class; when a call reports
     * isSupported, the patched result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    /**
     * Row width in pixels, applied both when a row is inflated and when it is rebound; it is 0
     * until setItemWidth is called, which gives zero-width rows.
     */
    public int itemWidth;
    /**
     * Adapter index compared against the index from indexOf; it decides the white text colour and,
     * together with isSelected, the highlight.
     */
    public int selectedPosition = 0;// 默认选中第一个item

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public ExitChannelPanel(Context context) {
        this.context = context;
    }
    /**
     * Styles one row: a null holder or a negative position leaves the row as it is; otherwise the
     * background and weight come from both isSelected and selectedPosition, and the text colour
     * from selectedPosition alone.
     */
    public void updateItem(ExitChannelHolder viewHolder, boolean isSelected, int position) {
        if (PatchProxy.proxy(new Object[]{viewHolder, new Byte(isSelected ? (byte) 1 : (byte) 0), new Integer(position)}, this, changeQuickRedirect, false, 934, new Class[]{ExitChannelHolder.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported || viewHolder == null) {
            return;
        }
        if (position < 0) {
            return;
        }
        // Example with selectedPosition 2: (true, 2) gives bg_exit_item, bold, white text; (false,
        // 2) gives white_0, normal weight, white text; (true, 3) gives white_0, normal weight,
        // exit_channel_text colour.
        if (isSelected && position == selectedPosition) {
            viewHolder.itemView.setBackgroundResource(R.drawable.bg_exit_item);
            ViewUtils.setBold(viewHolder.nameText, true);
        } else {
            ViewUtils.setBold(viewHolder.nameText, false);
            viewHolder.itemView.setBackgroundResource(R.drawable.white_0);
        }
        if (position == selectedPosition) {
            viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.exit_channel_text));
        }
    }
    /**
     * Static accessors through which the inner delegate reads the panel's context and row width.
     */
    public static Context getContext(ExitChannelPanel exitPanel) {
        return exitPanel.context;
    }

    public static int getItemWidth(ExitChannelPanel exitPanel) {
        return exitPanel.itemWidth;
    }

    /**
     * Caches the tv_name label so binding and styling need no repeated lookup.
     */
    public class ExitChannelHolder extends ItemDelegate.ItemViewHolder {
        public TextView nameText;

        public ExitChannelHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.tv_name);
        }
    }

    /**
     * Every item is handled by the same delegate type.
     */
    @Override
    public ItemDelegate createDelegate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 935, new Class[0], ItemDelegate.class);
        if (result.isSupported) {
            return (ItemDelegate) result.result;
        }
        return new ExitChannelAdapter();
    }

    public class ExitChannelAdapter extends ItemDelegate {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ItemDelegate.ItemViewHolder onCreateViewHolder(ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 936, new Class[]{ViewGroup.class}, ItemDelegate.ItemViewHolder.class);
            if (result.isSupported) {
                return (ItemDelegate.ItemViewHolder) result.result;
            }
            // Inflating against parent with attachToRoot false lets the parent's layout-params
            // type be produced without attaching the row.
            View itemView = LayoutInflater.from(ExitChannelPanel.getContext(ExitChannelPanel.this)).inflate(R.layout.exit_cha_item, parent, false);
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            // Fallback when the inflated root carries no params; the width and height below are
            // set in either case.
            if (params == null) {
                params = new ViewGroup.LayoutParams(ExitChannelPanel.getItemWidth(ExitChannelPanel.this), ScreenAdapter.getInstance().scaleWidth(100));
            }
            params.width = ExitChannelPanel.getItemWidth(ExitChannelPanel.this);
            params.height = ScreenAdapter.getInstance().scaleWidth(100);
            itemView.setLayoutParams(params);
            return new ExitChannelHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ItemDelegate.ItemViewHolder holder, Object data) {
            // Null holder or data leaves the row unbound.
            if (PatchProxy.proxy(new Object[]{holder, data}, this, changeQuickRedirect, false, 937, new Class[]{ItemDelegate.ItemViewHolder.class, Object.class}, Void.TYPE).isSupported || holder == null || data == null) {
                return;
            }
            // Assumes the holder was created by onCreateViewHolder above; any other holder type
            // throws ClassCastException.
            ExitChannelHolder viewHolder = (ExitChannelHolder) holder;
            // Size is reapplied on bind, so a width changed after inflation reaches recycled rows.
            ViewGroup.LayoutParams params = viewHolder.itemView.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ExitChannelPanel.getItemWidth(ExitChannelPanel.this), ScreenAdapter.getInstance().scaleWidth(100));
            }
            params.width = ExitChannelPanel.getItemWidth(ExitChannelPanel.this);
            params.height = ScreenAdapter.getInstance().scaleWidth(100);
            viewHolder.itemView.setLayoutParams(params);
            // data must be a Channel, or the cast throws.
            ChannelGroupOuterClass.Channel ch = (ChannelGroupOuterClass.Channel) data;
            String name = ch.getShortName();
            // 没有简称时显示全名
            if (StringUtils.isEmpty(name)) {
                 name = ch.getName();
            }
            viewHolder.nameText.setText(name);
            // Passes isSelected false, so binding never draws the highlight; the text colour still
            // follows selectedPosition.
            ExitChannelPanel.this.updateItem(viewHolder, false, ExitChannelPanel.this.indexOf(data));
        }

        /**
         * Rows hold nothing that needs releasing.
         */
        @Override
        public void onViewRecycled(ItemDelegate.ItemViewHolder holder) {
        }
    }
}
