package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralredor.tvcore.area.ProRegionEntity;
import com.ixvonex.run.R;

/**
 * Lists the cities of one province for ProvinceCityDialogFragment. The row the grid stands on is
 * highlighted while the column has focus; the chosen city keeps the white text.
 */
public class CityAdapter extends ItemListAdapter {
    public Context context;
    /** The row the grid has selected. */
    public int focusedPosition = 0;
    /** The row of the chosen city. */
    public int checkedPosition = 0;

    public CityAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BaseItemAdapter createBinder() {
        return new CityBinder();
    }

    public int getSelectedPosition() {
        return focusedPosition;
    }

    /** Marks the chosen city; the grid is moved to it as well, so it is the selected row too. */
    public void setSelectedPosition(int position) {
        this.checkedPosition = position;
        this.focusedPosition = position;
    }

    public void setFocusedPosition(int position) {
        this.focusedPosition = position;
    }

    public void updateItemStyle(ItemViewHolder holder, boolean hasFocus, int position) {
        if (holder == null || position < 0) {
            return;
        }
        if (hasFocus && position == focusedPosition) {
            holder.nameView.setBackgroundResource(R.drawable.bg_exit_item);
        } else {
            holder.nameView.setBackgroundResource(R.drawable.white_0);
        }
        if (position == checkedPosition) {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.exit_channel_text));
        }
    }

    public class CityBinder extends ItemDelegate {
        @Override
        public ItemDelegate.ItemViewHolder onCreateViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.province_item, parent, false);
            return new CityAdapter.ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemDelegate.ItemViewHolder holder, Object item) {
            if (holder == null || !(item instanceof ProRegionEntity)) {
                return;
            }
            CityAdapter.ItemViewHolder cityHolder = (CityAdapter.ItemViewHolder) holder;
            cityHolder.nameView.setText(((ProRegionEntity) item).getName());
            updateItemStyle(cityHolder, false, indexOf(item));
        }
    }

    public class ItemViewHolder extends ItemDelegate.ItemViewHolder {
        public TextView nameView;

        public ItemViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.province_name);
        }
    }
}
