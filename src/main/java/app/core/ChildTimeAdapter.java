/*
 * Backs a focusable list of child-mode time choices, where each row index stands for a multiple of
 * 15 minutes and row 0 means no limit. selectTime writes the chosen duration in milliseconds (or
 * -1) and a lock flag to the PreferenceStore, then broadcasts an action. updateSelection restyles
 * a row for focus and shows the check icon by reading that stored value back. currentPosition
 * links the two: selectTime uses it to restyle the previously chosen row before it moves to the
 * new one. Rows are built by the inner delegate, which binds String labels.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvonex.run.R;

public class ChildTimeAdapter extends ItemListAdapter {
    public int selectedPosition;
    /**
     * Index of the last row passed to selectTime, or the value given to setCurrentPosition;
     * selectTime uses it to find the row that must lose its styling.
     */
    public int currentPosition;
    public Context context;
    /**
     * Holds CHILD_MODEL_TIME (milliseconds, -1 when no limit is set) and CHILD_LOCK_FLAG, which
     * both methods below read or write.
     */
    public PreferenceStore store;

    public ChildTimeAdapter(Context context, PreferenceStore store) {
        this.context = context;
        this.store = store;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    @Override
    public ItemDelegate getItemAdapter() {
        return new ChildTimeHolderAdapter();
    }

    /**
     * Applies the focused or unfocused look first, then sets the check icon from the stored time,
     * so the icon always follows the last selectTime call.
     */
    public void updateSelection(ItemDelegate.ItemViewHolder holder, boolean focus, boolean hasFocus, Object currentObj) {
        if (holder == null || currentObj == null) return;
        ChildTimeViewHolder vh = (ChildTimeViewHolder) holder;
        if (hasFocus) {
            // item获得焦点
            AnimationHelper.scaleTo(vh.itemLayout, 1.125f);
            vh.itemLayout.setBackgroundResource(R.drawable.child_item_focused_bg);
            vh.timeText.setTextColor(context.getResources().getColor(R.color.child_time_color));
            vh.iconView.setBackgroundResource(R.drawable.shape_child_time_no_selected_status);
        } else {
            AnimationHelper.scaleTo(vh.itemLayout, 1.0f);
            vh.itemLayout.setBackgroundResource(R.drawable.child_item_default_bg);
            vh.timeText.setTextColor(context.getResources().getColor(R.color.white));
            vh.iconView.setBackgroundResource(R.drawable.shape_child_time_no_status);
        }
        int timeItem = getTimeIndex(currentObj);
        long modelTime = store.getLong("CHILD_MODEL_TIME");
        // With no stored limit, only the row at index 0 shows the check; other rows keep whatever
        // icon they had.
        if (modelTime == -1L && timeItem == 0) {
            //从未设置过时间
            ImageLoader.loadImage(context, hasFocus ? R.drawable.child_time_selected : R.drawable.child_time_default, vh.iconView);
        } else if (modelTime > 0) {
            // The stored milliseconds are turned back into a row index, e.g. 1,800,000 / 900,000 =
            // 2, so only row 2 gets the check. A stored value of 0, or a negative value other than
            // -1, matches neither branch and leaves the icon unchanged.
            if (timeItem == (int) (modelTime / (15 * 60 * 1000))) {
                //当前位置与设置的模式项等同
                ImageLoader.loadImage(context, hasFocus ? R.drawable.child_time_selected : R.drawable.child_time_default, vh.iconView);
            } else {
                // Resource 0 is passed for every row that is not the stored choice.
                ImageLoader.loadImage(context, 0, vh.iconView);
            }
        }
    }

    /**
     * Stores the new time before it restyles rows, because updateSelection reads the store to
     * decide which row keeps its check.
     */
    public void selectTime(int position, ItemDelegate.ItemViewHolder holder, Object time) {
        ChildTimeViewHolder vh = (ChildTimeViewHolder) holder;
        long modelTime;
        // Position 0, or any negative position, clears the limit and turns the lock off.
        if (position < 1) {
            modelTime = -1L;
            store.putLong("CHILD_MODEL_TIME", modelTime);
            store.putBoolean("CHILD_LOCK_FLAG", false);
        } else {
            // The long literal makes the product a long, e.g. position 3 gives 2,700,000 ms (45
            // minutes).
            modelTime = position * (15 * 60 * 1000L);
            store.putLong("CHILD_MODEL_TIME", modelTime);
            store.putBoolean("CHILD_LOCK_FLAG", true);
        }
        if (vh != null && time != null) {
            //设置勾选图标
            ImageLoader.loadImage(context, R.drawable.child_time_selected, vh.iconView);
        }
        // When the row changes, the old row is drawn unfocused. With a nonzero new position,
        // updateSelection also clears its icon, because the old index no longer matches the stored
        // time.
        if (currentPosition != position) {
            updateSelection(getItem(currentPosition), false, false, getItemAt(currentPosition));
            // Moving to row 0 stores -1, and updateSelection then sets no icon for a nonzero row,
            // so the old row's check is cleared here instead.
            if (position == 0 && currentPosition != 0) {
                ChildTimeViewHolder currentHolder = (ChildTimeViewHolder) getItem(currentPosition);
                if (currentHolder != null) {
                    ImageLoader.loadImage(context, 0, currentHolder.iconView);
                }
            }
        }
        selectedPosition = position;
        currentPosition = position;

        // Sent only after the store has been written.
        Intent childModelIntent = new Intent("com.ralredor.base.action.CHILID_MODEL");
        BroadcastHelper.getInstance(context).send(childModelIntent);
    }

    public class ChildTimeViewHolder extends ItemDelegate.ItemViewHolder {
        public FrameLayout itemLayout;
        public ImageView iconView;
        public TextView timeText;

        /**
         * The three views come from child_set_item_layout and are used by updateSelection,
         * selectTime and onBindViewHolder.
         */
        public ChildTimeViewHolder(View itemView) {
            super(itemView);
            itemLayout = (FrameLayout) itemView.findViewById(R.id.item_linear);
            timeText = (TextView) itemView.findViewById(R.id.item_set_time);
            iconView = (ImageView) itemView.findViewById(R.id.item_set_icon);
        }
    }

    public class ChildTimeHolderAdapter extends ItemDelegate {

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent) {
            // Inflating with a null parent usually leaves the view with no layout params, so the
            // branch below normally creates new ones.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.child_set_item_layout, null);
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // Converts the design sizes of 112 and 900 through ScreenAdapter before they are
            // applied.
            int height = ScreenAdapter.getInstance().scaleWidth(112);
            int width = ScreenAdapter.getInstance().scaleHeight(900);
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(width, height);
            } else {
                layoutParams.height = height;
                layoutParams.width = width;
            }
            itemView.setLayoutParams(layoutParams);
            return new ChildTimeViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, Object model) {
            if (holder == null) {
                return;
            }
            ChildTimeViewHolder vh = (ChildTimeViewHolder) holder;
            // Only String models are bound. Each bind resets the row to its unfocused look, so a
            // reused view carries no old focus styling; the check icon is left for
            // updateSelection.
            if (model instanceof String) {
                vh.timeText.setText((String) model);
                vh.iconView.setBackgroundResource(R.drawable.shape_child_time_no_status);
                vh.itemLayout.setBackgroundResource(R.drawable.child_item_default_bg);
                vh.timeText.setTextColor(ChildTimeAdapter.this.context.getResources().getColor(R.color.white));
            }
        }

        @Override
        public void onViewRecycled(ItemViewHolder holder) {

        }
    }
}
