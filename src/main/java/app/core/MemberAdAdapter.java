/*
 * Abstract RecyclerView adapter base that holds the member ad items and a map of task info,
 * leaving holder creation and binding to subclasses. Replacing either the list or the map swaps
 * the reference and redraws every row. Subclasses read items by position and look up each item's
 * task through getTaskInfo. bindImage reloads a holder's image only when the icon differs from the
 * holder's tag, which records the last one requested.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralredor.newlive.home.menu.membercenter.grid.entity.MemberAdItem;
import com.ralredor.newlive.task.entity.TaskInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;

import java.util.HashMap;
import java.util.List;

public abstract class MemberAdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public List<MemberAdItem> items;
    /**
     * Keyed by the attribute code of type-5 items; it may stay null, and then getTaskInfo returns
     * null.
     */
    public HashMap<String, TaskInfo> taskMap;

    public MemberAdAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Like the methods below, this first asks PatchProxy and returns its value when supported.
        // A null list counts as zero rows.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1757, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return items != null ? items.size() : 0;
    }

    public void setItems(List<MemberAdItem> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 1752, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.items = items;
        // The whole list is redrawn after any replacement, including a null list, which leaves
        // zero rows.
        notifyDataSetChanged();
    }

    public void setTaskMap(HashMap<String, TaskInfo> taskMap) {
        if (PatchProxy.proxy(new Object[]{taskMap}, this, changeQuickRedirect, false, 1753, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        this.taskMap = taskMap;
        notifyDataSetChanged();
    }

    public MemberAdItem getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 1754, new Class[]{Integer.TYPE}, MemberAdItem.class);
        if (result.isSupported) {
            return (MemberAdItem) result.result;
        }
        // A null list or an out-of-range position, negative included, returns null instead of
        // throwing, so callers must check for null.
        if (items != null && position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    public TaskInfo getTaskInfo(MemberAdItem item) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 1755, new Class[]{MemberAdItem.class}, TaskInfo.class);
        if (result.isSupported) {
            return (TaskInfo) result.result;
        }
        // Only items whose attribute type is 5 have a task. Example: type 5 with code "a" returns
        // taskMap.get("a"); another type, a null attribute or a null map gives null.
        if (item != null && item.getAttribute() != null && item.getAttribute().getType() == 5) {
            return taskMap != null ? taskMap.get(item.getAttribute().getCode()) : null;
        }
        return null;
    }

    public class MemberAdHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        /**
         * Icon last requested for this holder, or "default" after an empty icon; null before the
         * first bind.
         */
        public String tag;

        public MemberAdHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Recycled holders keep their tag, so binding the same icon again skips the reload. An empty
     * icon is stored as "default", so repeated empty binds also skip.
     */
    public void bindImage(MemberAdHolder holder, String icon) {
        if (PatchProxy.proxy(new Object[]{holder, icon}, this, changeQuickRedirect, false, 1756, new Class[]{MemberAdHolder.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // 只有图片地址变化时才重新加载
        boolean loadImage = false;
        if (TextUtils.isEmpty(icon)) {
            if (!"default".equals(holder.tag)) {
                holder.tag = "default";
                loadImage = true;
            }
        } else if (!icon.equals(holder.tag)) {
            holder.tag = icon;
            loadImage = true;
        }

        if (loadImage) {
            // Clears the old bitmap first, so a reused row does not show the previous item's image
            // while the new one loads.
            holder.imageView.setImageBitmap(null);
            GlideRequestOptions options = GlideRequestOptions.obtain();
            options.overrideHeight(R.drawable.bg_member_default);
            options.overrideWidth(Integer.valueOf(R.drawable.bg_member_default));
            // Rounds every corner with a 12.0 radius.
            options.transform(new RoundedCornersTransform(12.0F, 0, RoundedCornersTransform.CornerType.ALL));
            // An empty or null icon is still passed on here, with the tag already set to
            // "default".
            GlideImageLoader.loadImage(context, icon, holder.imageView, options);
        }
    }
}
