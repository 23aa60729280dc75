/*
 * Supplies the views for one setting column of a wheel picker: a header row built from the group
 * layout and one row per element of items built from the item layout, each with a text and an
 * icon. getView and getGroupView inflate a view and tag it with a holder when no recycled view is
 * given, then pass it to bindItem or bindGroup. Those read the shared favorite, childLock,
 * selectedIndex and cyclic state at bind time, so changing a field only shows once rows are bound
 * again. Most methods first ask the Robust PatchProxy whether a loaded patch handles the call, and
 * return the patch's result when it does.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;

public class SettingWheelAdapter<T> extends BaseWheelAdapter {
    // Robust hot-fix hook: when a patch is loaded, proxied methods below return the patch's result instead
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Row values in wheel order; each row's label is the element's toString, and a null array
     * counts as zero rows.
     */
    public T[] items;
    /**
     * Header value; bindGroup shows its toString, or empty text when it is null.
     */
    public T title;
    /**
     * Read by bindItem only for the row whose label equals the first literal, where it picks
     * between favorite_cancel and favorite_add.
     */
    public boolean favorite;
    /**
     * Read by bindItem only for the row whose label equals the second literal, where it picks the
     * lock or unlock icon and text.
     */
    public boolean childLock;

    public SettingWheelAdapter(Context context, T[] items, T title, int index, boolean favorite, boolean childLock) {
        // Passes cyclic as false, so bindItem never gives the selected row the black text color.
        this(context, items, title, index, false, favorite, childLock);
    }

    public SettingWheelAdapter(Context context, T[] items, T title, int index, boolean cyclic, boolean favorite, boolean childLock) {
        super(context);
        this.items = items;
        this.title = title;
        // selectedIndex is stored without a range check; an index outside items simply matches no
        // row in bindItem.
        this.selectedIndex = index;
        this.cyclic = cyclic;
        this.favorite = favorite;
        this.childLock = childLock;
    }

    public CharSequence getTitle() {
        // The number passed to proxy identifies this method to a patch; when the result reports
        // isSupported, the patch's value is returned and the code below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 619, new Class[0],
                CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        // A null title passes through as null, which bindGroup turns into empty text.
        return title == null ? null : title.toString();
    }

    @Override
    public int getItemsCount() {
        // With a null items array the count is 0, so getView returns null for every index.
        return items != null ? items.length : 0;
    }

    @Override
    public View getPlaceholderView(View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{convertView, parent}, this, changeQuickRedirect, false, 612,
                new Class[]{View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // The header layout is reused here with no holder and no binding, so only a blank
        // placeholder is produced.
        if (convertView == null) {
            convertView = layoutInflater.inflate(getGroupLayoutId(), parent, false);
            // adaptView runs only on newly inflated views, because a recycled view was already
            // adapted when it was first inflated.
            ScreenAdapter.getInstance().adaptView(convertView);
        }
        // Alpha is set on every call, so a recycled view passed in is hidden as well while still
        // taking up layout space.
        convertView.setAlpha(0f);
        return convertView;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index), convertView, parent}, this,
                changeQuickRedirect, false, 611, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // For example, with three items only indexes 0 to 2 produce a view, and index 3 returns
        // null.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        ViewHolderAdapter.ViewHolder viewHolder;
        // A holder is created once per inflated view and kept as its tag, so a recycled view must
        // carry the holder that createItemHolder made.
        if (convertView == null) {
            convertView = layoutInflater.inflate(getItemLayoutId(), parent, false);
            ScreenAdapter.getInstance().adaptView(convertView);
            viewHolder = createItemHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderAdapter.ViewHolder) convertView.getTag();
        }
        bindItem(convertView, viewHolder, index);
        return convertView;
    }

    @Override
    public void bindItem(View view, ViewHolderAdapter.ViewHolder viewHolder, int index) {
        if (PatchProxy.proxy(new Object[]{view, viewHolder, new Integer(index)}, this, changeQuickRedirect, false, 615,
                new Class[]{View.class, ViewHolderAdapter.ViewHolder.class, int.class}, void.class).isSupported) {
            return;
        }
        // The cast holds only for holders made by createItemHolder, which getView always attaches.
        FavoriteViewHolder holder = (FavoriteViewHolder) viewHolder;
        // With cyclic true and selectedIndex 2, row 2 gets black text and every other row white;
        // with cyclic false every row is white.
        if (isCyclic() && index == selectedIndex) {
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.black));
        } else {
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
        String itemText = getItemText(index);
        // For the matched labels, the shown text is replaced by a resource for the current state;
        // for example, with favorite true this row reads favorite_cancel and shows
        // ic_is_favorite_focused.
        if ("收藏".equals(itemText)) {
            holder.imageView.setVisibility(View.VISIBLE);
            if (favorite) {
                holder.textView.setText(R.string.favorite_cancel);
                holder.imageView.setImageResource(R.drawable.ic_is_favorite_focused);
            } else {
                holder.textView.setText(R.string.favorite_add);
                holder.imageView.setImageResource(R.drawable.ic_for_favorite_focused);
            }
        } else if ("儿童锁".equals(itemText)) {
            if (childLock) {
                holder.imageView.setImageResource(R.drawable.child_lock_icon);
                holder.textView.setText(R.string.child_lock);
            } else {
                holder.imageView.setImageResource(R.drawable.child_unlock_icon);
                holder.textView.setText(R.string.child_unlock);
            }
        } else if ("弹幕".equals(itemText)) {
            // This state comes from ConfigManager at bind time rather than from a field of the
            // adapter.
            if (ConfigManager.getInstance().isBarrageEnabled()) {
                holder.imageView.setImageResource(R.drawable.ic_barrage_open);
                holder.textView.setText(R.string.barrage_close);
            } else {
                holder.imageView.setImageResource(R.drawable.ic_barrage_close);
                holder.textView.setText(R.string.barrage_open);
            }
        }
    }


    @Override
    public int getItemLayoutId() {
        // Row layout; createItemHolder looks up its text and image views by id.
        return R.layout.item_set_view_favorite_wheel;
    }

    @Override
    public View getGroupView(View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{convertView, parent}, this, changeQuickRedirect, false, 613,
                new Class[]{View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ViewHolderAdapter.ViewHolder viewHolder;
        if (convertView == null) {
            // The same inflate-once and tag pattern as getView, applied to the header.
            convertView = layoutInflater.inflate(getGroupLayoutId(), parent, false);
            ScreenAdapter.getInstance().adaptView(convertView);
            viewHolder = createGroupHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderAdapter.ViewHolder) convertView.getTag();
        }
        bindGroup(convertView, viewHolder);
        return convertView;
    }

    @Override
    public ViewHolderAdapter.ViewHolder createItemHolder(View convertView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{convertView}, this, changeQuickRedirect, false, 614,
                new Class[]{View.class}, ViewHolderAdapter.ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolderAdapter.ViewHolder) result.result;
        }
        FavoriteViewHolder holder = new FavoriteViewHolder();
        // Both ids must exist in the row layout, or the holder's fields end up null.
        holder.textView = (TextView) convertView.findViewById(R.id.tv_dialog_setting_favorite_states);
        holder.imageView = (ImageView) convertView.findViewById(R.id.iv_dialog_setting_favorite_states);
        return holder;
    }

    public String getItemText(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 618,
                new Class[]{int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Indexes outside 0 to length minus 1 give null, which matches none of the labels bindItem
        // checks.
        if (index >= 0 && index < items.length) {
            T item = items[index];
            if (item instanceof String) {
                return (String) item;
            }
            return item.toString();
        }
        return null;
    }

    @Override
    public int getGroupLayoutId() {
        // Header layout, also inflated by getPlaceholderView.
        return R.layout.item_set_view_text_wheel;
    }

    @Override
    public ViewHolderAdapter.ViewHolder createGroupHolder(View convertView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{convertView}, this, changeQuickRedirect, false, 616,
                new Class[]{View.class}, ViewHolderAdapter.ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolderAdapter.ViewHolder) result.result;
        }
        // The header holder keeps only the name text view; the header has no icon.
        TextViewHolder holder = new TextViewHolder();
        holder.textView = (TextView) convertView.findViewById(R.id.tv_wheel_name);
        return holder;
    }

    @Override
    public void bindGroup(View view, ViewHolderAdapter.ViewHolder viewHolder) {
        if (PatchProxy.proxy(new Object[]{view, viewHolder}, this, changeQuickRedirect, false, 617,
                new Class[]{View.class, ViewHolderAdapter.ViewHolder.class}, void.class).isSupported) {
            return;
        }
        TextViewHolder holder = (TextViewHolder) viewHolder;
        // getTitle goes through the proxy, so a patched title also reaches the header.
        CharSequence titleText = getTitle();
        // Empty text, rather than null, is set so that a recycled header never keeps an earlier
        // title.
        if (titleText == null) {
            titleText = "";
        }
        holder.textView.setText(titleText);
    }

    /**
     * Row holder; bindItem sets its text color, text and image.
     */
    public class FavoriteViewHolder implements ViewHolderAdapter.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView textView;
        public ImageView imageView;

        public FavoriteViewHolder() {}
    }

    /**
     * Header holder, filled in by createGroupHolder and read by bindGroup.
     */
    public class TextViewHolder implements ViewHolderAdapter.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView textView;

        public TextViewHolder() {}
    }
}
