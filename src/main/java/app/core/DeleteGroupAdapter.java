/*
 * Turns channel groups into fixed-size rows for a group-deletion list, built on
 * ChannelExitAdapter. createDelegate supplies a GroupDelegate, which inflates each row and, on
 * bind, picks the display name and then calls back into bindItem. bindItem styles the row
 * according to whether ChannelCacheManager marks the group's type as deletable. Groups whose type
 * LiveChannelManager reports as disabled are drawn locked, unfocusable and unclickable. Each
 * overridden or public method first hands the call to PatchProxy and returns the proxy's result
 * instead of running its own body when the proxy reports the call as supported.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralredor.tvcore.epg.model.CategoryUtils;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;

public class DeleteGroupAdapter extends ChannelExitAdapter{
    /**
     * Patch hook passed to every PatchProxy call made by the outer adapter.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public DeleteGroupAdapter(Context context) {
        super(context);
    }

    public void bindItem(DeleteGroupAdapter.GroupViewHolder holder, boolean isHeader, int position) {
        // The boolean is boxed as a Byte because PatchProxy takes an Object array, while
        // Boolean.TYPE in the Class array keeps the primitive signature.
        if (PatchProxy.proxy(new Object[]{holder, Byte.valueOf(isHeader ? (byte)1 : 0), Integer.valueOf(position)}, this, changeQuickRedirect, false, 131, new Class[]{DeleteGroupAdapter.GroupViewHolder.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            ChannelGroupOuterClass.ChannelGroup group = (ChannelGroupOuterClass.ChannelGroup)this.getItemAt(position);
            // Defaults to false, so a position with no item is styled as non-deletable instead of
            // failing on group.getType().
            boolean customDelete = false;
            if (group != null) {
                customDelete = ChannelCacheManager.getInstance(this.context).isDeletable(group.getType());
            }

            // Both style helpers get the same position and deletable flag, so selection and text
            // styling agree on the row's state.
            this.updateSelectedStyle(holder, isHeader, position, customDelete);
            this.updateTextStyle(holder, isHeader, position, customDelete);
        }
    }

    @Override
    public ItemDelegate createDelegate() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 132, new Class[0], ItemDelegate.class);
        if (proxy.isSupported) {
            return (ItemDelegate) proxy.result;
        } else {
            return new GroupDelegate();
        }
    }

    public class GroupViewHolder extends ChannelExitAdapter.ItemViewHolder {
        public ImageView lockIcon;

        public GroupViewHolder(View view) {
            super(view);
            // The lock icon is looked up once per holder, so each bind can toggle it without
            // searching the view tree again.
            this.lockIcon = (ImageView) view.findViewById(R.id.iv_lock);
            FrameLayout flContent = (FrameLayout) view.findViewById(R.id.fl_content);
        }
    }

    public class GroupDelegate extends ItemDelegate {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ItemDelegate.ItemViewHolder onCreateViewHolder(ViewGroup parent) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 133, new Class[]{ViewGroup.class}, ItemDelegate.ItemViewHolder.class);
            if (proxy.isSupported) {
                return (ItemDelegate.ItemViewHolder) proxy.result;
            } else {
                // Inflating with the parent but attachToRoot false gives the row parent-typed
                // layout params without adding it to the parent here.
                View view = LayoutInflater.from(DeleteGroupAdapter.this.context).inflate(R.layout.del_group_item, parent, false);
                // ScreenAdapter scales fixed design values, so every row gets the same size
                // whatever its text.
                int w = ScreenAdapter.getInstance().scaleHeight(350);
                int h = ScreenAdapter.getInstance().scaleWidth(108);
                ViewGroup.LayoutParams params = view.getLayoutParams();
                // Covers a row that ended up with no layout params; in either case width and
                // height are overwritten just below.
                if (params == null) {
                    params = new ViewGroup.LayoutParams(w, h);
                }

                params.width = w;
                params.height = h;
                view.setLayoutParams(params);
                return new GroupViewHolder(view);
            }
        }

        @Override
        public void onViewRecycled(ItemDelegate.ItemViewHolder holder) {
        }

        @Override
        public void onBindViewHolder(ItemDelegate.ItemViewHolder holder, Object item) {
            if (PatchProxy.proxy(new Object[]{holder, item}, this, changeQuickRedirect, false, 134, new Class[]{ItemDelegate.ItemViewHolder.class, Object.class}, Void.TYPE).isSupported) {
                return;
            } else if (holder != null && item != null) {
                // The casts assume holders come from onCreateViewHolder above and items are
                // ChannelGroup objects.
                GroupViewHolder itemViewHolder = (GroupViewHolder) holder;
                String text;
                ChannelGroupOuterClass.ChannelGroup group = (ChannelGroupOuterClass.ChannelGroup) item;
                text = group.getName();
                // Special categories replace the stored name: the local-settings group takes the
                // name from LiveChannelManager and the favourites group a localized string, while
                // every other group keeps getName().
                if (CategoryUtils.isLocalSetting(group)) {
                    text = LiveChannelManager.getInstance().getLocalGroupName();
                } else if (CategoryUtils.isFavoriteCategory(group)) {
                    text = DeleteGroupAdapter.this.context.getString(R.string.my_favorite);
                }

                itemViewHolder.nameView.setText(text);
                // The position is found with indexOf on the item, and the header flag is always
                // false for these rows.
                DeleteGroupAdapter.this.bindItem(itemViewHolder, false, DeleteGroupAdapter.this.indexOf(item));
                // Rows are reused, so both branches set focusable, clickable and lock-icon
                // visibility explicitly; otherwise a recycled locked row could stay disabled for
                // an enabled group.
                if (!LiveChannelManager.getInstance().isGroupEnabled(group.getType())) {
                    itemViewHolder.itemView.setFocusable(false);
                    itemViewHolder.itemView.setClickable(false);
                    itemViewHolder.lockIcon.setVisibility(View.VISIBLE);
                    itemViewHolder.lockIcon.setImageResource(R.drawable.icon_channel_lock);
                    // This runs after bindItem has styled the text, so the lock colour takes
                    // precedence over that styling.
                    itemViewHolder.nameView.setTextColor(DeleteGroupAdapter.this.context.getResources().getColor(R.color.lock_color));
                } else {
                    itemViewHolder.itemView.setFocusable(true);
                    itemViewHolder.itemView.setClickable(true);
                    itemViewHolder.lockIcon.setVisibility(View.GONE);
                }
            }
        }
    }
}
