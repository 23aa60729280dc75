/*
 * Adapter for a list of province entries whose binder inflates a row layout, writes each
 * ProRegionEntity's name into it, and then styles the row by comparing its list index with
 * selectedPosition. The patchable methods each ask PatchProxy first and return early when its
 * result reports isSupported. focusRequested is a one-shot flag: setItemSelected raises it when
 * given the selected position, and the next updateItemStyle call that passes its guards uses it to
 * pick the text colour and then clears it.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralredor.tvcore.area.ProRegionEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;

public class ProvinceAdapter extends ItemListAdapter {

    /**
     * Redirect handed to PatchProxy.proxy; when the returned result reports isSupported, the
     * method uses that result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    /**
     * List index that updateItemStyle treats as the selected row; starting at 0 marks the first
     * row.
     */
    public int selectedPosition = 0;
    public boolean focusRequested;

    public ProvinceAdapter(Context context) {
        this.context = context;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }


    @Override
    public BaseItemAdapter createBinder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2368, new Class[0], BaseItemAdapter.class);
        if (result.isSupported) {
            return (BaseItemAdapter) result.result;
        }
        return new ProvinceBinder();
    }

    /**
     * holder is not used; the flag is only set here and is cleared by updateItemStyle.
     */
    public void setItemSelected(final ProvinceViewHolder holder, int position) {
        if (position == selectedPosition) {
            focusRequested = true;
        }
    }

    public class ProvinceBinder extends BaseItemAdapter {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onViewRecycled(BaseViewHolder holder) {
        }

        @Override
        public BaseViewHolder createViewHolder(ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 2370, new Class[]{ViewGroup.class}, BaseItemAdapter.BaseViewHolder.class);
            if (result.isSupported) {
                return (BaseItemAdapter.BaseViewHolder) result.result;
            }
            // attachToRoot is false, so the parent supplies layout params but the row is not added
            // to it here.
            View view = LayoutInflater.from(ProvinceAdapter.this.context).inflate(R.layout.province_item, parent, false);
            return new ProvinceViewHolder(view);
        }

        @Override
        public void bindViewHolder(BaseViewHolder holder, Object item) {
            if (PatchProxy.proxy(new Object[]{holder, item}, this, changeQuickRedirect, false, 2371, new Class[]{BaseItemAdapter.BaseViewHolder.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            if (holder == null || item == null) {
                return;
            }
            ProvinceViewHolder itemHolder = (ProvinceViewHolder) holder;
            // An item of any other type keeps whatever text the recycled row already had, but it
            // is still styled below.
            if (item instanceof ProRegionEntity) {
                ProRegionEntity channel = (ProRegionEntity) item;
                itemHolder.nameView.setText(channel.getName());
            }
            // Passing false means rows styled from binding always get the white_0 background; if
            // indexOf returns -1, updateItemStyle returns without styling.
            updateItemStyle(itemHolder, false, ProvinceAdapter.this.indexOf(item));
        }
    }

    public void updateItemStyle(ProvinceViewHolder itemHolder, boolean itemSelected, int currentPlayPosition) {
        // The boolean travels to the proxy as a Byte 1 or 0; the method also stops on a null
        // holder or a negative position.
        if (PatchProxy.proxy(new Object[]{itemHolder, new Byte(itemSelected ? (byte) 1 : (byte) 0), new Integer(currentPlayPosition)}, this, changeQuickRedirect, false, 2369, new Class[]{ProvinceViewHolder.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported || itemHolder == null || currentPlayPosition < 0) {
            return;
        }
        // With selectedPosition 3 and itemSelected true, row 3 gets bg_exit_item and row 2 gets
        // white_0.
        if (itemSelected && currentPlayPosition == this.selectedPosition) {
            itemHolder.nameView.setBackgroundResource(R.drawable.bg_exit_item);
        } else {
            itemHolder.nameView.setBackgroundResource(R.drawable.white_0);
        }
        // The selected row shows province_leave_focus after setItemSelected raised the flag,
        // otherwise white; every other row uses exit_channel_text.
        if (currentPlayPosition == this.selectedPosition) {
            if (this.focusRequested) {
                itemHolder.nameView.setTextColor(this.context.getResources().getColor(R.color.province_leave_focus));
            } else {
                itemHolder.nameView.setTextColor(this.context.getResources().getColor(R.color.white));
            }
        } else {
            itemHolder.nameView.setTextColor(this.context.getResources().getColor(R.color.exit_channel_text));
        }
        // Cleared on every call that gets this far, including rows that are not selected, so the
        // flag affects only the next row styled.
        this.focusRequested = false;
    }

    public class ProvinceViewHolder extends ItemDelegate.ItemViewHolder {
        public TextView nameView;

        public ProvinceViewHolder(View view) {
            super(view);
            // The name view is looked up once per holder and reused on every rebind.
            nameView = (TextView) view.findViewById(R.id.province_name);
        }
    }
}
