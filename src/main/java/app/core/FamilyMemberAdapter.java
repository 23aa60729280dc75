/*
 * Binds rows of a family list whose items are either one FamilyMemInfo or a List of them shown as
 * a group with a combined avatar. bindView resets the recycled holder, then either loads one
 * rounded avatar through Glide or starts a background thread that fetches every group avatar as a
 * bitmap and posts them back to the view. Each holder keeps what it last showed (avatarUrl,
 * retryCount, pendingAvatars), so rebinding skips needless loads and late thread results for a
 * reused row are dropped. Every method first gives PatchProxy the chance to answer in its place.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.ralredor.tvcore.family.model.FamilyMemInfo;
import com.ralredor.tvcore.ui.widget.CombinedAvatarView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * The setters only store values, so they must run before the rows are bound for the new colour,
 * tag rules or placeholder to take effect.
 */
public class FamilyMemberAdapter extends BaseAdapter {
    /**
     * Static hook read by PatchProxy.proxy; each proxied method passes it along with its own fixed
     * number and argument types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Items may mix FamilyMemInfo entries and List<FamilyMemInfo> groups; setItems keeps the
     * caller's list itself, so later changes to it show up on the next bind.
     */
    public List<Object> items;
    public boolean hideSelfTag = false;
    public int nameTextColor;
    public boolean showTagForOthers;
    /**
     * Drawable shown for empty or failed avatars; it is also written into
     * FamilyViewHolder.retryCount to mark that the placeholder is on screen.
     */
    public int placeholderRes;
    public final Context context;

    public FamilyMemberAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getCount() {

        // When PatchProxy reports isSupported, its result replaces this method's body; otherwise
        // the normal code below runs.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1801, new Class[]{}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // A null list counts as empty rather than failing.
        return (items == null ? 0 : items.size());
    }

    @Override
    public Object getItem(int position) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 1802, new Class[]{int.class}, Object.class);
        if (proxyResult.isSupported) {
            return (Object) proxyResult.result;
        }
        // Null for a missing list or an out-of-range position, which makes bindView return early
        // without touching the row.
        return ((items == null || position < 0 || position >= items.size()) ? null : items.get(position));
    }

    public void setHideSelfTag(boolean hideSelfTag) {
        this.hideSelfTag = hideSelfTag;
    }

    public void setNameTextColor(int color) {
        this.nameTextColor = color;
    }

    public void setShowTagForOthers(boolean showTagForOthers) {
        this.showTagForOthers = showTagForOthers;
    }

    public void setPlaceholderRes(int resId) {
        this.placeholderRes = resId;
    }

    public void setItems(List<Object> items) {
        this.items = items;
    }

    /**
     * Whether the avatar has to be loaded again: nothing loaded yet, the placeholder
     * is shown, or a different avatar was loaded into this holder.
     */
    public final boolean shouldReload(FamilyViewHolder viewHolder, String avatar) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{viewHolder, avatar}, this, changeQuickRedirect, false, 1795, new Class[]{FamilyViewHolder.class, String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // retryCount is greater than zero only after showPlaceholder stored placeholderRes, so a
        // placeholder row always reloads. For example, avatarUrl "a.png" with avatar "b.png"
        // returns true, and with "a.png" false.
        return viewHolder == null || viewHolder.retryCount > 0 || StringUtils.isEmpty(viewHolder.avatarUrl) || !viewHolder.avatarUrl.equals(avatar);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindView(View convertView, BaseViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{convertView, holder, position}, this, changeQuickRedirect, false, 1796, new Class[]{View.class, BaseViewHolder.class, int.class}, Void.TYPE).isSupported) {
            return;
        }

        // Falls back to the holder stored as the view's tag when the caller passes none.
        if (null == holder && null != convertView) {
            holder = (BaseViewHolder) convertView.getTag();
        }
        Object item = getItem(position);
        final FamilyViewHolder viewHolder = (FamilyViewHolder) holder;
        if (null == item || null == viewHolder) {
            return;
        }
        // These resets undo state left by the item previously bound to this recycled row; clearing
        // pendingAvatars makes any group load still running for it drop its result.
        viewHolder.nameView.setTextColor(nameTextColor);
        viewHolder.avatarView.setVisibility(View.VISIBLE);
        viewHolder.groupAvatar.setVisibility(View.GONE);
        viewHolder.pendingAvatars = null;

        boolean vip = false;
        if (item instanceof FamilyMemInfo) {
            final FamilyMemInfo familyMemInfo = (FamilyMemInfo) item;
            if (StringUtils.isEmpty(familyMemInfo.getAvatar())) {
                // Skips reloading when the placeholder is already shown. If placeholderRes is
                // still 0, a fresh holder's retryCount of 0 already matches, so nothing is loaded
                // here.
                if (viewHolder.retryCount != placeholderRes) {
                    showPlaceholder(viewHolder);
                }
            } else if (shouldReload(viewHolder, familyMemInfo.getAvatar())) {
                // A load starts only when shouldReload sees a different or missing avatar, so
                // rebinding the same member keeps the current image.
                GlideRequestOptions requestOptions = GlideRequestOptions.obtain();
                // Adds a border one scaled height unit wide in a fixed ARGB colour around the
                // rounded avatar.
                requestOptions.transform(new RoundedBorderTransformation(context, ScreenAdapter.getInstance().scaleHeight(1), 0xB3FFFFFF));
                GlideImageLoader.loadImageWithCallback(context, familyMemInfo.getAvatar(), viewHolder.avatarView, requestOptions, new ImageLoadListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean onLoadFailed(Exception e, Object model, Target<Drawable> target, boolean isFirstResource) {

                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{e, model, target, (byte) (isFirstResource ? 1 : 0)}, this, changeQuickRedirect, false, 1803, new Class[]{Exception.class, Object.class, Target.class, boolean.class}, boolean.class);
                        if (proxyResult.isSupported) {
                            return (boolean) proxyResult.result;
                        }
                        // On failure the placeholder replaces the avatar, and shouldReload will
                        // then ask for a new attempt on the next bind.
                        showPlaceholder(viewHolder);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{resource, model, target, dataSource, (byte) (isFirstResource ? 1 : 0)}, this, changeQuickRedirect, false, 1804, new Class[]{Drawable.class, Object.class, Target.class, DataSource.class, boolean.class}, boolean.class);
                        if (proxyResult.isSupported) {
                            return (boolean) proxyResult.result;
                        }
                        // Recording the loaded URL and zeroing retryCount is what lets
                        // shouldReload skip this avatar on later binds.
                        viewHolder.retryCount = 0;
                        viewHolder.avatarUrl = familyMemInfo.getAvatar();
                        return false;
                    }

                    @Override
                    public void onStart() {
                    }
                });
            }

            // A member with no name shows the add-member text instead.
            if (StringUtils.isEmpty(familyMemInfo.getUserName())) {
                viewHolder.nameView.setText(R.string.family_add);
            } else {
                viewHolder.nameView.setText(familyMemInfo.getUserName());
            }
            vip = familyMemInfo.isVip();
            // Tag priority: with hideSelfTag false, any tagValue wins. Only when that fails does
            // the manager label, then the self label for the logged-in user, then tagValue under
            // showTagForOthers get a turn. With hideSelfTag false, the last of these is reached
            // only when tagValue is empty, so it can show only when hideSelfTag is true.
            if (!hideSelfTag && !StringUtils.isEmpty(familyMemInfo.getTagValue())) {
                viewHolder.tagView.setBackgroundResource(R.drawable.bg_family_tag_myself);
                viewHolder.tagView.setText(familyMemInfo.getTagValue());
                viewHolder.tagView.setVisibility(View.VISIBLE);
            } else {
                if (familyMemInfo.isManager()) {
                    viewHolder.tagView.setText("发起人");
                    viewHolder.tagView.setBackgroundResource(R.drawable.bg_family_tag);
                    viewHolder.tagView.setVisibility(View.VISIBLE);
                } else if (!StringUtils.isEmpty(familyMemInfo.getUserId()) && familyMemInfo.getUserId().equals(LoginManager.getInstance().isLoggedInAccount())) {
                    viewHolder.tagView.setBackgroundResource(R.drawable.bg_family_tag_myself);
                    viewHolder.tagView.setText("我");
                    viewHolder.tagView.setVisibility(View.VISIBLE);
                } else if (showTagForOthers && !StringUtils.isEmpty(familyMemInfo.getTagValue())) {
                    viewHolder.tagView.setBackgroundResource(R.drawable.bg_family_tag_myself);
                    viewHolder.tagView.setText(familyMemInfo.getTagValue());
                    viewHolder.tagView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tagView.setVisibility(View.GONE);
                }
            }
        } else {
            // A group item: a list of members shown with a combined avatar.
            viewHolder.tagView.setVisibility(View.GONE);
            // Any Throwable from the cast or the loop is caught and ignored, so the row keeps its
            // earlier name text while the VIP step below still runs.
            try {
                List<FamilyMemInfo> list = (List<FamilyMemInfo>) item;
                List<String> userList = new ArrayList<>(list.size());
                for (FamilyMemInfo info : list) {
                    // Null members stay as null URLs so the avatar list keeps one entry per
                    // member, in order.
                    if (null == info) {
                        userList.add(null);
                    } else {
                        if (info.isVip()) {
                            vip = true;
                        }
                        userList.add(info.getAvatar());
                    }
                }
                loadAvatars(userList, viewHolder);
                // The name shows the member count followed by a fixed suffix, so three members
                // give "3" plus that suffix.
                viewHolder.nameView.setText(list.size() + "个成员");
            } catch (Throwable e) {
            }
        }
        // For a group, vip is true when at least one non-null member is VIP.
        if (vip) {
            ResourceImageLoader.loadImage(context, R.drawable.family_vip, viewHolder.vipView);
            viewHolder.vipView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.vipView.setVisibility(View.GONE);
        }
    }

    /**
     * Loads all avatars off the main thread and shows them combined;
     * falls back to the placeholder if any of them fails.
     */
    public final void loadAvatars(final List<String> avatarUrls, final FamilyViewHolder holder) {

        if (PatchProxy.proxy(new Object[]{avatarUrls, holder}, this, changeQuickRedirect, false, 1797, new Class[]{List.class, FamilyViewHolder.class}, void.class).isSupported) {
            return;
        }
        // The single avatar becomes INVISIBLE rather than GONE, so it keeps its place in the
        // layout while the combined view shows.
        holder.groupAvatar.setVisibility(View.VISIBLE);
        holder.avatarView.setVisibility(View.INVISIBLE);
        // pendingAvatars records which list this holder now waits for. Both posted callbacks
        // compare it by reference and quit if the row was rebound meanwhile.
        holder.pendingAvatars = avatarUrls;
        new Thread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {

                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1805, new Class[]{}, void.class).isSupported) {
                    return;
                }
                try {
                    final List<Bitmap> bitmaps = new ArrayList<>();
                    // Loads run one after another on this thread, and the first exception stops
                    // the loop and sends control to the catch block.
                    for (String url : avatarUrls) {
                        bitmaps.add(loadAvatarBitmap(url));
                    }
                    // Posting to the view moves the result back to its UI thread before setBitmaps
                    // touches it.
                    holder.groupAvatar.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {

                            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1806, new Class[]{}, void.class).isSupported) {
                                return;
                            }
                            if (holder.pendingAvatars != avatarUrls) {
                                return;
                            }
                            holder.groupAvatar.setBitmaps(bitmaps);

                        }
                    });
                } catch (Throwable e) {
                    // If any avatar fails, the whole group falls back to the single placeholder,
                    // still only when the row is waiting for this same list.
                    holder.avatarView.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {

                            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1807, new Class[]{}, void.class).isSupported) {
                                return;
                            }
                            if (holder.pendingAvatars != avatarUrls) {
                                return;
                            }
                            showPlaceholder(holder);

                        }
                    });
                }

            }
        }).start();
    }

    /**
     * Loads one avatar synchronously; must not run on the main thread.
     */
    public final Bitmap loadAvatarBitmap(String url) throws InterruptedException, ExecutionException {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 1798, new Class[]{String.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        // Requests a 90 by 90 bitmap with placeholderRes as the error image. get() blocks until
        // Glide finishes and throws if the load fails or the wait is interrupted.
        return Glide.with(context).asBitmap().load(url).error(placeholderRes).submit(90, 90).get();
    }

    /**
     * Switches the row back to the single avatar view and loads placeholderRes into it.
     */
    public final void showPlaceholder(final FamilyViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 1799, new Class[]{FamilyViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        holder.avatarView.setVisibility(View.VISIBLE);
        holder.groupAvatar.setVisibility(View.GONE);
        ResourceImageLoader.loadImageWithListener(context, placeholderRes, holder.avatarView, new ImageLoadListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onLoadFailed(Exception e, Object model, Target<Drawable> target, boolean isFirstResource) {

                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{resource, model, target, dataSource, (byte) (isFirstResource ? 1 : 0)}, this, changeQuickRedirect, false, 1808, new Class[]{Drawable.class, Object.class, Target.class, DataSource.class, boolean.class}, boolean.class);
                if (proxyResult.isSupported) {
                    return (boolean) proxyResult.result;
                }
                // The placeholder marker is set only once the drawable is ready. Until then a
                // rebind with an empty avatar requests the placeholder again. The empty avatarUrl
                // makes shouldReload load the real avatar on the next attempt.
                holder.retryCount = placeholderRes;
                holder.avatarUrl = "";
                return false;
            }

            @Override
            public void onStart() {

            }
        });
    }

    @Override
    public BaseViewHolder createViewHolder(View convertView) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{convertView}, this, changeQuickRedirect, false, 1800, new Class[]{View.class}, BaseViewHolder.class);
        if (proxyResult.isSupported) {
            return (BaseViewHolder) proxyResult.result;
        }
        // Each row gets its own holder, which looks up its child views once here.
        return new FamilyViewHolder(convertView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_family_member;
    }

    /**
     * Per-row state that outlives a single bind, because rows are recycled between positions.
     */
    public static class FamilyViewHolder implements BaseViewHolder {
        public TextView tagView;
        public ImageView avatarView;
        public CombinedAvatarView groupAvatar;
        public ImageView vipView;
        public TextView nameView;
        /**
         * URL of the last avatar that loaded successfully, or "" once the placeholder is shown.
         */
        public String avatarUrl;
        /**
         * 0 after a successful avatar load and placeholderRes after the placeholder loads;
         * shouldReload and bindView read it as a marker of what is shown.
         */
        public int retryCount;
        /**
         * The avatar list the latest group load belongs to, or null when the row shows a single
         * member.
         */
        public List<String> pendingAvatars;

        public FamilyViewHolder(View convertView) {
            tagView = convertView.findViewById(R.id.tv_family_tag);
            avatarView = convertView.findViewById(R.id.iv_head);
            groupAvatar = convertView.findViewById(R.id.cav_head);
            vipView = convertView.findViewById(R.id.iv_vip);
            nameView = convertView.findViewById(R.id.tv_nickname);
        }
    }
}
