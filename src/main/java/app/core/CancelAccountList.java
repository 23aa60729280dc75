/*
 * Backs a selectable list of account-cancellation options where the user can tick or untick rows.
 * Ticked rows are tracked by their position in a shared integer set, so selection survives view
 * recycling. getAdapter supplies a delegate that inflates one AccountViewHolder per row and, on
 * bind, sets the row's text and restyles it from the set through updateItemState. toggleSelection
 * flips a position in that set and restyles the holder at once, and getSelectedItems reads the set
 * back. Each method first asks the Robust PatchProxy whether a hot patch replaces it, and if so
 * returns the patch's result instead.
 */
package app.core;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralredor.tvcore.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashSet;
import java.util.Set;

public class CancelAccountList extends ItemListAdapter {
    // Change quick redirect class.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used for resource colors, image loading and row inflation, so it must be non-null before any
     * row is bound or toggled.
     */
    public Context context;
    /**
     * Positions currently ticked. It stays null until the first toggleSelection call. Because it
     * holds positions rather than items, it keeps pointing at the same indices if the list
     * contents change.
     */
    public Set<Integer> selectedPositions;


    public CancelAccountList(Context context) {
        this.context = context;
    }


    /**
     * Returns the ticked positions as boxed Integers in the set's iteration order. It returns null
     * if nothing was ever toggled, and an empty array if every tick was later undone.
     */
    public Object[] getSelectedItems() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4806, new Class[]{}, Object[].class);
        if (proxyResult.isSupported) {
            return (Object[]) proxyResult.result;
        }
        return selectedPositions != null ? selectedPositions.toArray() : null;
    }

    /**
     * Applies two layers of styling. isSelected picks the background, text color and weight. Then
     * membership in selectedPositions shows the check icon and overrides the text color with the
     * ticked blue. A null holder or a negative position leaves the row untouched.
     */
    public void updateItemState(AccountViewHolder holder, boolean isSelected, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Byte(isSelected ? (byte) 1 : (byte) 0), new Integer(position)}, this, changeQuickRedirect, false, 4804, new Class[]{AccountViewHolder.class, boolean.class, int.class}, Void.TYPE).isSupported) {

            return;
        }
        if (holder == null || position < 0) {
            return;
        }

        if (isSelected) {
            holder.container.setBackgroundResource(R.drawable.shape_cancel_accout_selected_bg);
            holder.titleText.setTextColor(context.getResources().getColor(R.color.white));
            holder.titleText.setTypeface(null, Typeface.BOLD);
        } else {
            holder.container.setBackgroundResource(R.drawable.shape_cancel_account_item_default);
            holder.titleText.setTextColor(context.getResources().getColor(R.color.text_login_focus));
            holder.titleText.setTypeface(null, Typeface.NORMAL);
        }
        // This runs after the isSelected branch, so for a ticked row the blue color wins over
        // either color set above.
        if (selectedPositions != null && selectedPositions.contains(position)) {

            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.titleText.setTextColor(context.getResources().getColor(R.color.blue_pay_rule_text));
        } else {
            holder.checkIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new delegate on every call. Its inner-class instances read this list's context and
     * selection set.
     */
    @Override
    public ItemDelegate getAdapter() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4803, new Class[]{}, ItemDelegate.class);
        if (proxyResult.isSupported) {
            return (ItemDelegate) proxyResult.result;
        }
        return new CancelAccountAdapter();
    }

    /**
     * Adds the position if absent, otherwise removes it, and restyles only the given holder. For
     * example, toggling position 2 twice ticks it and then unticks it. holder must be non-null,
     * since it is dereferenced unconditionally.
     */
    public void toggleSelection(AccountViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 4805, new Class[]{AccountViewHolder.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (selectedPositions == null) {
            selectedPositions = new HashSet<>();
        }
        if (!selectedPositions.contains(position)) {
            selectedPositions.add(position);
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.titleText.setTextColor(context.getResources().getColor(R.color.blue_pay_rule_text));
            // The check image is loaded only on this path. updateItemState only changes the icon's
            // visibility.
            ImageLoader.loadImage(context, R.drawable.cancel_account_selected, holder.checkIcon);

        } else {
            selectedPositions.remove(position);
            holder.checkIcon.setVisibility(View.GONE);
            holder.titleText.setTextColor(context.getResources().getColor(R.color.text_login_focus));
        }
    }

    public class CancelAccountAdapter extends ItemDelegate {
        // Change quick redirect class.
        public static ChangeQuickRedirect changeQuickRedirect;


        @Override
        public void bindViewHolder(ItemDelegate.ItemViewHolder holder, Object item) {
            if (PatchProxy.proxy(new Object[]{holder, item}, this, changeQuickRedirect, false, 4808, new Class[]{ItemDelegate.ItemViewHolder.class, Object.class}, Void.TYPE).isSupported) {

                return;
            }
            // Items that are not Strings get no text or styling.
            if (item instanceof String) {
                AccountViewHolder accountHolder = (AccountViewHolder) holder;
                accountHolder.titleText.setText((String) item);
                // It always passes false, so every bound row gets the default background. Only the
                // selection set decides whether the check icon appears.
                CancelAccountList.this.updateItemState(accountHolder, false, CancelAccountList.this.indexOf(item));

            }
        }

        @Override
        public ItemViewHolder createViewHolder(ViewGroup parent) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 4807, new Class[]{ViewGroup.class}, ItemViewHolder.class);
            if (proxyResult.isSupported) {
                return (ItemViewHolder) proxyResult.result;
            }
            // Passing parent with attachToRoot false gives the root view the parent's layout
            // params without adding it. The list adds it itself.
            View view = LayoutInflater.from(CancelAccountList.this.context).inflate(R.layout.cancel_account_item, parent, false);
            return new AccountViewHolder(view);

        }

        /**
         * Intentionally empty, because the holder keeps no resources that need releasing.
         */
        @Override
        public void recycleViewHolder(ItemDelegate.ItemViewHolder viewHolder) {

        }
    }

    public class AccountViewHolder extends ItemDelegate.ItemViewHolder {
        public TextView titleText;
        public ImageView checkIcon;
        public LinearLayout container;

        /**
         * The three views are looked up once here and reused on every bind. The check icon starts
         * hidden until a selection shows it.
         */
        public AccountViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.item_linear_id);
            checkIcon = view.findViewById(R.id.item_image_id);
            titleText = view.findViewById(R.id.item_text_id);
            checkIcon.setVisibility(View.GONE);

        }
    }
}
