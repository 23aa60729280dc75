/*
 * Turns sport date items into week-label cells and styles each label for selected, focused and
 * passive states. It also fades items by their distance from a reference position. The constructor
 * fills an alpha table and colors that the delegate, applyItemStyle and setItemAlpha read later.
 * updateItemAlphas walks the current holders through setItemAlpha. getPreviousWeek and getNextWeek
 * return the short week name of a neighbouring item.
 */
package app.core;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralredor.tvcore.discovery.sport.entity.SportDateItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.ixvonex.run.R;

import java.util.List;
import core.Logger;

public class ProgramDateAdapter extends ItemListAdapter {

    public ProgramDateAdapter(Context context) {
        this.context = context;
        // Index 0 is the reference item itself and index 1 its direct neighbour, and these two
        // values are the same with or without touch support.
        weights[0] = 1f;
        weights[1] = 0.85f;
        if (SystemInfo.getInstance(context).isSupportTouch()) {
            // On touch devices every farther item keeps 0.85, and tailWeight, used when
            // setItemAlpha runs past the table, matches it.
            for (int i = 2; i < weights.length; i++) {
                weights[i] = 0.85f;
            }
            tailWeight = 0.85f;
        } else {
            // Without touch the fade drops 0.1 per step, so index 2 gets 0.75, index 3 gets 0.65,
            // down to 0.35 at index 6. tailWeight keeps its default of 0.
            for (int i = 2; i < weights.length; i++) {
                weights[i] = 0.85f - (i - 1) * 0.1f;
            }
        }
        whiteColor = this.context.getResources().getColor(R.color.white);
        focusColor = this.context.getResources().getColor(R.color.program_date_text_focus);
        highlightColor = this.context.getResources().getColor(R.color.program_date_text_focus);
        // Scaled by ScreenAdapter, and onCreateViewHolder applies it as the cell height.
        itemHeight = ScreenAdapter.getInstance().scaleWidth((int) this.context.getResources().getDimension(R.dimen.p_150));//150
    }

    @Override
    public ItemDelegate createDelegate() {
        return new ProgramDateDelegate();
    }

    /**
     * Checks index against the item count first, then returns the short week of the item before
     * it, or an empty string if that lookup yields null.
     */
    public String getPreviousWeek(int index) {
        if (index < 0 || index >= getItemCount()) {
            return "";
        }
        SportDateItem dateItem = (SportDateItem) getItemAt(index - 1);
        if (dateItem == null){
            return "";
        }
        return dateItem.mShortWeek;
    }

    /**
     * Applies alpha only to holders the bridge currently returns, skipping null entries.
     */
    public void updateItemAlphas(int middlePos) {
        List<ItemBridge.ItemHolder> aImgList = getItemHolders();
        for (ItemBridge.ItemHolder item : aImgList) {
            if (null == item) {
                continue;
            }
            setItemAlpha(middlePos, item.getPosition(), (ItemDelegate.ItemViewHolder) item.getViewHolder());
        }
    }

    /**
     * Same checks as getPreviousWeek, but reads the item after index.
     */
    public String getNextWeek(int index) {
        if (index < 0 || index >= getItemCount()) {
            return "";
        }
        SportDateItem dateItem = (SportDateItem) getItemAt(index + 1);
        if (dateItem == null){
            return "";
        }
        return dateItem.mShortWeek;
    }

    /**
     * Bold marks selection, and the focus background plus a 1.29 scale marks focus. The text color
     * is then chosen in the priority order below.
     */
    public void applyItemStyle(ItemDelegate.ItemViewHolder viewHolder, boolean selected, boolean focus,
                                  boolean passive) {
        if (viewHolder == null) {
            Logger.warn("ProgramDateListAdapter", "CategoryItemViewHolder is null");
            return;
        }
        ProgramDateViewHolder holder = (ProgramDateViewHolder) viewHolder;

        if (selected) {
            holder.weekView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            holder.weekView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        if (focus) {
            ViewUtils.setScale(holder.weekView, 1.29f);
            holder.weekView.setBackgroundResource(R.drawable.bg_program_focuse);
        } else {
            holder.weekView.setBackgroundResource(R.drawable.bg_program);
            ViewUtils.setScale(holder.weekView, 1.0f);
        }

        // White is used only for a selected and focused item on non-touch devices. A selected
        // passive item gets highlightColor, which reads the same color resource as focusColor.
        if (selected && focus && !SystemInfo.getInstance(context).isSupportTouch()) {
            holder.weekView.setTextColor(whiteColor);
        } else if (selected && passive) {
            holder.weekView.setTextColor(highlightColor);
        } else {
            holder.weekView.setTextColor(focusColor);
        }

    }

    public class ProgramDateViewHolder extends ItemDelegate.ItemViewHolder {
        public TextView weekView;

        public ProgramDateViewHolder(View itemView) {
            super(itemView);
            weekView = (TextView) itemView.findViewById(R.id.tv_program_week);
        }
    }

    /**
     * Alpha by distance from the reference position. Its length of 7 also limits which items
     * setItemAlpha changes.
     */
    public float[] weights = new float[7];
    public Context context;
    /**
     * Alpha for items in the middle of the list whose doubled distance runs past the end of
     * weights.
     */
    public float tailWeight;
    public int whiteColor;
    public int focusColor;
    public int highlightColor;
    public int itemHeight;

    public class ProgramDateDelegate extends ItemDelegate {

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.program_date_list_item, parent, false);

            // If the inflated view has no params, itemHeight becomes the width and the height
            // fills the parent. Otherwise only the height is replaced.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(itemHeight, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                params.height = itemHeight;
            }
            view.setLayoutParams(params);
            return new ProgramDateViewHolder(view);
        }


        @Override
        public void onBindViewHolder(ItemViewHolder holder, Object data) {
            if (holder == null || holder == null) {
                return;
            }
            ProgramDateViewHolder programDateViewHolder = (ProgramDateViewHolder) holder;
            SportDateItem dateItem = (SportDateItem) data;
            ViewUtils.setTag(programDateViewHolder.itemView, programDateViewHolder);
            ViewUtils.setTag(programDateViewHolder.itemView, dateItem);
            // Resets the color on every bind so a reused view does not keep a color set by
            // applyItemStyle. Empty week text leaves the earlier text in place.
            programDateViewHolder.weekView.setTextColor(focusColor);
            if (!TextUtils.isEmpty(dateItem.mWeek)) {
                programDateViewHolder.weekView.setText(dateItem.mWeek);
            }

        }

        @Override
        public void onViewRecycled(ItemViewHolder holder) {
            ProgramDateViewHolder programDateViewHolder = (ProgramDateViewHolder) holder;
            // Ends any color animator stored on the label, so a reused view starts from that
            // animation's final color instead of part way through it.
            Object animTag = programDateViewHolder.weekView.getTag(R.id.item_text_color_animator_id);
            if (animTag != null && animTag instanceof Animator) {
                Animator animator = (Animator) animTag;
                animator.end();
            }
            ViewUtils.setTag(programDateViewHolder.itemView, null);
            ViewUtils.setTag(programDateViewHolder.itemView, (Object) null);

        }


        @Override
        public void onAttached(ItemViewHolder holder) {
            super.onAttached(holder);
        }

        @Override
        public void onDetached(ItemViewHolder holder) {
            super.onDetached(holder);
        }


    }

    /**
     * A negative topPos or a null holder does nothing, and items 7 or more positions away keep
     * their alpha. In lists under 7 items, or with topPos in the first or last three positions,
     * the distance indexes weights directly. Elsewhere the distance is doubled. Example without
     * touch: with 10 items and topPos 5, curPos 7 gives diff 2 and index 4, so alpha 0.55, while
     * curPos 9 gives index 8 and uses tailWeight.
     */
    public void setItemAlpha(int topPos, int curPos, ItemDelegate.ItemViewHolder holder) {
        if (topPos < 0 || holder == null) {
            return;
        }
        int len = getItemCount();
        int diff = Math.abs(topPos - curPos);
        if (diff < weights.length) {
            if (len < 7 || topPos < 3 || topPos >= len - 3) {
                holder.itemView.setAlpha(weights[diff]);
            } else {
                int halfDiff = 2 * diff;
                float weight = halfDiff >= weights.length ? tailWeight : weights[2 * diff];
                holder.itemView.setAlpha(weight);
            }
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
