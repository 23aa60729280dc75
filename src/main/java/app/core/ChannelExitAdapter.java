/*
 * Abstract adapter base that styles rows of a channel list around the single position held in
 * selectedPosition. updateSelectedStyle sets a row's background and delete icon, and
 * updateTextStyle sets the weight, strike-through and colour of its name. Both methods read
 * selectedPosition, so setSelectedPosition should be called before rows are restyled.
 * ItemViewHolder looks up a row's name and delete-icon views once, when it is built. Each style
 * method first lets PatchProxy take the call.
 */
package app.core;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ixvonex.run.R;

public abstract class ChannelExitAdapter extends ItemListAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts at 0, so the first row counts as selected until setSelectedPosition runs. Nothing
     * checks the value against the item count.
     */
    public int selectedPosition = 0;
    public Context context;

    public ChannelExitAdapter(Context context) {
        this.context = context;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void updateSelectedStyle(ItemViewHolder holder, boolean isSelect, int position, boolean isEditModel) {
        if (PatchProxy.proxy(new Object[]{holder, new Byte(isSelect ? (byte) 1 : (byte) 0), new Integer(position), new Byte(isEditModel ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 108, new Class[]{ItemViewHolder.class, boolean.class, int.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // A null holder or a negative position returns without touching any view.
        if (holder == null || position < 0) {
            return;
        }
        if (isSelect && position == selectedPosition) {
            holder.itemView.setBackgroundResource(R.drawable.bg_exit_item);
            // In edit mode the selected row keeps its highlight background but hides the delete
            // icon. Outside edit mode the icon image is loaded and shown.
            if (!isEditModel) {
                ImageLoader.loadImage(context, R.drawable.ic_del_cha, holder.deleteIcon);
                holder.deleteIcon.setVisibility(View.VISIBLE);
            } else {
                holder.deleteIcon.setVisibility(View.GONE);
            }
        } else {
            holder.itemView.setBackgroundResource(R.drawable.white_0);
            holder.deleteIcon.setVisibility(View.GONE);
        }
    }

    public void updateTextStyle(ItemViewHolder holder, boolean isSelect, int position, boolean isUnuseChannel) {
        if (PatchProxy.proxy(new Object[]{holder, new Byte(isSelect ? (byte) 1 : (byte) 0), new Integer(position), new Byte(isUnuseChannel ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 107, new Class[]{ItemViewHolder.class, boolean.class, int.class, boolean.class}, void.class).isSupported) {
            return;
        }
        if (holder == null || position < 0) {
            return;
        }
        if (isSelect && position == selectedPosition) {
            ViewUtils.setBold(holder.nameView, true);
        } else {
            ViewUtils.setBold(holder.nameView, false);
        }
        // Strike-through is set with OR and cleared with AND-NOT, so other paint flags already on
        // the TextView are kept.
        if (isUnuseChannel) {
            holder.nameView.setPaintFlags(holder.nameView.getPaintFlags()
                    | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.nameView.setPaintFlags(holder.nameView.getPaintFlags()
                    & (~Paint.STRIKE_THRU_TEXT_FLAG));
        }
        if (isUnuseChannel) {
            // 下架
            holder.nameView.setTextColor(context.getResources().getColor(R.color.white_30));
        } else {
            // Unlike the bold and background logic, this branch ignores isSelect: an available row
            // at selectedPosition turns white even when isSelect is false.
            if (position == selectedPosition) {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.exit_channel_text));
            }
        }
    }


    public class ItemViewHolder extends ItemDelegate.ItemViewHolder {
        public TextView nameView;
        public ImageView deleteIcon;

        public ItemViewHolder(View v) {
            super(v);
            this.nameView = (TextView)v.findViewById(R.id.tv_name);
            this.deleteIcon = (ImageView) v.findViewById(R.id.iv_del);
        }
    }
}
