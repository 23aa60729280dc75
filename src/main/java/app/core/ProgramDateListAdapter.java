/*
 * Turns date items into list cells that show each item's week label, and styles those cells around
 * a current center position. The constructor fills the alpha table, the colours and a
 * screen-scaled cell width from resources and the device's touch support. The inner delegate uses
 * the width and the normal colour when it creates and binds cells. applyFocusState,
 * updateItemAlpha and refreshAlphas read the same fields when the selection or the center changes.
 */
package app.core;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvonex.run.R;
import core.Logger;

public class ProgramDateListAdapter extends ItemListAdapter {

    private static final String TAG = "ProgramDateListAdapter";

    /**
     * Size of the alpha table. It also sets how far from either end of the list the center counts
     * as near the edge (7 / 2 = 3).
     */
    private final static int CENTER_ALPHA_LEVEL_COUNT = 7;
    /**
     * 远离焦点时每级降低的Alpha值。
     */
    private final static float ALPHA_DEFAULT_FACTOR = 0.10f;

    public Context context;
    /**
     * Indexed by distance from the center; entry 0 is the center cell itself.
     */
    public float[] alphas = new float[CENTER_ALPHA_LEVEL_COUNT];
    /**
     * Applied to cells past the fade range when the center is in the middle of a long list.
     */
    public float defaultAlpha;
    public int itemWidth;
    public int normalTextColor;
    public int focusTextColor;
    public int whiteColor;

    public ProgramDateListAdapter(Context context) {
        this.context = context;
        alphas[0] = 1.0f;
        alphas[1] = 0.85f;
        if (SystemInfo.getInstance(context).isSupportTouch()) {
            // 支持触摸时，焦点以外的条目保持同一透明度
            for (int i = 2; i < alphas.length; i++) {
                alphas[i] = 0.85f;
            }
            defaultAlpha = 0.85f;
        } else {
            // 距离焦点越远越透明，超出范围时完全透明
            for (int i = 2; i < alphas.length; i++) {
                // Without touch the table becomes 1.0, 0.85, 0.75, 0.65, 0.55, 0.45, 0.35, so each
                // step away from the center lowers alpha by about 0.10.
                alphas[i] = 0.85f - (i - 1) * ALPHA_DEFAULT_FACTOR;
            }
            defaultAlpha = 0.0f;
        }
        whiteColor = context.getResources().getColor(R.color.white);
        normalTextColor = context.getResources().getColor(R.color.program_date_text_focus);
        focusTextColor = context.getResources().getColor(R.color.program_date_text_focus);
        itemWidth = (int) context.getResources().getDimension(R.dimen.p_130);
        // The dimension is read in pixels and then scaled again for the current screen. Every cell
        // the delegate creates uses this width.
        itemWidth = ScreenAdapter.getInstance().scaleWidth(itemWidth);
    }

    public String getPreviousWeek(int curIndex) {
        // An index out of range, or an item that comes back null, yields an empty string.
        if ((curIndex < 0) || (curIndex >= getItemCount())) {
            return "";
        }
        ProgramDateItem item = (ProgramDateItem) getItemAt(curIndex - 1);
        if (item == null) {
            return "";
        }
        return item.shortWeek;
    }

    public String getNextWeek(int curIndex) {
        if ((curIndex < 0) || (curIndex >= getItemCount())) {
            return "";
        }
        ProgramDateItem item = (ProgramDateItem) getItemAt(curIndex + 1);
        if (item == null) {
            return "";
        }
        return item.shortWeek;
    }

    @Override
    public ItemDelegate createDelegate() {
        return new ProgramDateDelegate();
    }

    public void applyFocusState(ItemDelegate.ItemViewHolder viewHolder, boolean curSelection, boolean
            isNewThemePackageImageListviewAdapter, boolean isFocused) {
        if (viewHolder == null) {
            Logger.warn(TAG, "CategoryItemViewHolder is null");
            return;
        }
        ProgramDateViewHolder holder = (ProgramDateViewHolder) viewHolder;
        if (curSelection) {
            holder.weekText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            holder.weekText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        // The flag sets both the focused background and the 1.29 enlargement, so these two always
        // change together.
        if(isNewThemePackageImageListviewAdapter){
            holder.weekText.setBackgroundResource(R.drawable.bg_program_focuse);
        }else{
            holder.weekText.setBackgroundResource(R.drawable.bg_program);
        }
        if (isNewThemePackageImageListviewAdapter) {
            ViewUtils.setScale(holder.weekText, (float) 1.29);
        }else{
            ViewUtils.setScale(holder.weekText, (float) 1.0);
        }
        // White is used only for the selected cell when the flag is set on a device without touch.
        // Otherwise the focus colour needs both selection and focus.
        if (curSelection && isNewThemePackageImageListviewAdapter && !SystemInfo.getInstance(context).isSupportTouch()) {
            holder.weekText.setTextColor(whiteColor);
        } else if(curSelection && isFocused){
            holder.weekText.setTextColor(focusTextColor);
        }else{
            holder.weekText.setTextColor(normalTextColor);
        }
    }

    public void updateItemAlpha(int center, int position, ItemDelegate.ItemViewHolder holder) {
        if (center < 0 || holder == null) {
            return;
        }
        int itemCount = getItemCount();
        // The level is the distance in positions from the center. A distance of 7 or more leaves
        // the view's alpha unchanged.
        int level = Math.abs(center - position);
        if (level < alphas.length) {
            // Near either end, or in a list of fewer than 7 items, the distance indexes the table
            // directly. In the middle the index is doubled, so the fade is steeper. Example
            // without touch: with 20 items and center 10, position 12 gives level 2, index 4 and
            // alpha 0.55. Position 14 gives level 4, and index 8 is past the table, so
            // defaultAlpha applies.
            if (itemCount < CENTER_ALPHA_LEVEL_COUNT || center < CENTER_ALPHA_LEVEL_COUNT / 2 ||
                    center >= itemCount - CENTER_ALPHA_LEVEL_COUNT / 2) {
                holder.itemView.setAlpha(alphas[level]);
            } else if (level * 2 >= alphas.length) {
                holder.itemView.setAlpha(defaultAlpha);
            } else {
                holder.itemView.setAlpha(alphas[level * 2]);
            }
        }
    }

    /**
     * Applies alphas around oldCenter to every entry that getItemHolders() returns, skipping null
     * entries.
     */
    public void refreshAlphas(int oldCenter) {
        for (ItemBridge.ItemHolder item : getItemHolders()){
            if(item == null){
                continue;
            }
            updateItemAlpha(oldCenter, item.getPosition(), (ItemDelegate.ItemViewHolder) item.getViewHolder());
        }
    }

    public class ProgramDateDelegate extends ItemDelegate {

        @Override
        public ItemDelegate.ItemViewHolder onCreateViewHolder(ViewGroup parent) {

            View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .program_date_list_item, parent, false);

            ViewGroup.LayoutParams lp = convertView.getLayoutParams();
            // If the inflated view has no layout params, new ones are made with the fixed width
            // and the parent's height. Otherwise only the width is overwritten.
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                lp.width = itemWidth;
            }
            convertView.setLayoutParams(lp);
            return new ProgramDateViewHolder(convertView);
        }

        @Override
        public void bindViewHolder(ItemDelegate.ItemViewHolder viewHolder, Object data) {
            if (viewHolder == null || data == null) {
                return;
            }
            ProgramDateViewHolder holder = (ProgramDateViewHolder) viewHolder;
            ProgramDateItem item = (ProgramDateItem) data;
            ViewUtils.setTag(holder.itemView, holder);
            ViewUtils.setTag(holder.itemView, item);
            // Binding resets the text colour to the normal one, so a reused cell does not keep the
            // colour it had at its earlier position.
            holder.weekText.setTextColor(normalTextColor);
            holder.weekText.setText(item.week);
        }

        @Override
        public void onViewRecycled(ItemDelegate.ItemViewHolder viewHolder) {
            ProgramDateViewHolder holder = (ProgramDateViewHolder) viewHolder;
            // Any animator stored on the text under this key is ended, so it cannot keep changing
            // a view that is about to be reused for another item.
            Object animator = holder.weekText.getTag(R.id.item_text_color_animator_id);
            if (animator != null && animator instanceof Animator) {
                ((Animator) animator).end();
            }
            ViewUtils.setTag(holder.itemView, null);
            ViewUtils.setTag(holder.itemView, (Object) null);
        }

    }

    public class ProgramDateViewHolder extends ItemDelegate.ItemViewHolder {

        public TextView weekText;

        public ProgramDateViewHolder(View itemView) {
            super(itemView);
            weekText = (TextView) itemView.findViewById(R.id.tv_program_week);
        }
    }

}
