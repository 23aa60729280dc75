/*
 * Builds and styles the rows of a category list where each row shows a ChannelGroup's name,
 * channel count, a lazily inflated playing animation and a red dot. CategoryItemDelegate inflates
 * rows at a fixed scaled height, fills them from the group and lets applyItemStyle reset them to
 * the plain style. Callers then use applyItemStyle to restyle a row for its selected, focused and
 * playing state, and updateAlphas to fade rows by their distance from the focused position. The
 * fade table, colours, drawables and sizes are read once in the constructor and shared by every
 * row. Each method first offers its call to PatchProxy when changeQuickRedirect is set, and a
 * supported result replaces its own body.
 */
package app.core;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import app.core.ItemDelegate.ItemViewHolder;
import com.ralredor.tvcore.epg.model.CategoryUtils;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.model.ChannelGroupOuterClass.ChannelGroup;
import com.ralredor.tvcore.ui.widget.RhythmView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;
import core.FavoriteManager;
import core.Logger;

/**
 * 左侧导航分类列表adapter
 *
 */
public class CategoryListAdapter extends ItemListAdapter {

    /**
     * When non-null, every method of the adapter first asks PatchProxy; if the proxy reports the
     * call as supported, its result is returned and the code below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the views of one category row; the playing animation lives in a ViewStub and is only
     * created on demand.
     */
    public static class CategoryViewHolder extends ItemDelegate.ItemViewHolder {

        public static ChangeQuickRedirect changeQuickRedirect;

        //播放动画视图
        public RhythmView playingView;
        //分类名字
        public TextView nameText;
        //自定义文案提醒
        public TextView customTipText;
        //频道数量
        public TextView channelNumText;

        /**
         * Carries the translation animator tag that onViewRecycled ends.
         */
        public RelativeLayout nameContainer;

        /**
         * Made visible only for the find category while DiscoveryManager reports dirty; every
         * other group hides it.
         */
        public View redDot;

        /**
         * The playing view is not looked up here because it stays inside its ViewStub until
         * getPlayingView inflates it.
         */
        public CategoryViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_category_name);
            customTipText = itemView.findViewById(R.id.tv_category_name_custom_tip);
            channelNumText = itemView.findViewById(R.id.tv_category_channel_num);
            nameContainer = itemView.findViewById(R.id.relative_category_name_container);
            redDot = itemView.findViewById(R.id.tv_category_red);
        }

        /**
         * Inflates the stub on first call and caches the result, since a ViewStub can be inflated
         * only once and a second inflate would fail.
         */
        public RhythmView getPlayingView() {
            if (changeQuickRedirect != null) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                        2475, new Class[0], RhythmView.class);
                if (proxy.isSupported) {
                    return (RhythmView) proxy.result;
                }
            }
            // 播放动画视图按需从ViewStub加载
            if (playingView == null) {
                ViewStub stub = itemView.findViewById(R.id.playing_stub);
                playingView = (RhythmView) stub.inflate();
                // The new view copies the row's current selected state so it matches a row that
                // was selected before inflation.
                playingView.setSelected(itemView.isSelected());
                playingView.setOpenAnimation(true);
            }
            return playingView;
        }

        /**
         * Lets callers check for the playing view without inflating it, as onBindViewHolder does
         * when hiding it.
         */
        public boolean hasPlayingView() {
            return playingView != null;
        }

    }

    /**
     * item透明度数组
     */
    public final float alphas[] = new float[9];

    /**
     * 选中item位置
     */
    public int selectedPosition = -1;

    /**
     * 视图宿主
     */
    public final Context context;


    /**
     * Alpha given to rows whose doubled distance runs past the end of alphas; 0.85 with touch
     * support, 0 (invisible) without.
     */
    public final float tailAlpha;

    public final Resources resources;

    /**
     * Colours, drawables and text sizes are resolved once here so applyItemStyle does not hit
     * Resources on every restyle.
     */
    public final int normalTextColor;

    public final int focusTextColor;

    public final int focusSubtextColor;

    public final int vipFocusTextColor;

    public final int selectTextColor;

    public final Drawable whiteBackground;

    public final Drawable pressBackground;

    public final Drawable vipFocusBackground;

    public final float normalTextSize;

    public final float selectedTextSize;

    /**
     * item高度
     */
    public final int itemHeight;


    /**
     * Fills the fade table by distance from focus: index 0 is the focused row at full opacity,
     * index 1 is 0.85, and the rest depend on touch support.
     */
    public CategoryListAdapter(Context context) {
        this.context = context;

        //第一个是焦点item，第二个选中
        alphas[0] = 1f;

        alphas[1] = 0.85f;

        final int count = alphas.length;
        // On touch devices every row beyond the focused one stays at 0.85, so the list does not
        // fade away from the focus.
        if (SystemInfo.getInstance(context).isSupportTouch()) {
            for (int i = 2; i < count; i++) {
                alphas[i] = 0.85f;
            }
            tailAlpha = 0.85f;
        } else {
            for (int i = 2; i < count; i++) {
                // Without touch the alpha drops 0.07 per step: index 2 is 0.78, index 3 is 0.71,
                // down to index 8 at 0.36.
                alphas[i] = 0.85f - (i - 1) * 0.07f;
            }
            tailAlpha = 0f;
        }

        resources = context.getResources();

        normalTextColor = resources.getColor(R.color.menu_text_normal);
        focusTextColor = resources.getColor(R.color.menu_text_focus);
        focusSubtextColor = resources.getColor(R.color.menu_subtext_focus);
        vipFocusTextColor = resources.getColor(R.color.menu_text_vip_focus);
        selectTextColor = resources.getColor(R.color.menu_text_select);

        whiteBackground = resources.getDrawable(R.color.white_0);
        pressBackground = resources.getDrawable(R.drawable.bg_btn_press);
        vipFocusBackground = resources.getDrawable(R.drawable.bg_vip_category_focused);

        normalTextSize = resources.getDimension(R.dimen.p_40);
        selectedTextSize = resources.getDimension(R.dimen.p_42);

        // Row height is the p_115 dimension passed through ScreenAdapter's width scaling;
        // onCreateViewHolder forces every row to it.
        itemHeight = ScreenAdapter.getInstance().scaleWidth((int) resources.getDimension(R.dimen.p_115));
    }


    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    /**
     * Only stores the value; no row is restyled or redrawn here.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }


    /**
     * Walks the currently held rows and lets updateItemAlpha set each row's alpha from its
     * distance to position.
     */
    public void updateAlphas(int position) {

        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false,
                    2468, new Class[]{int.class}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }

        // Each non-null entry returned by getItemHolders gets an alpha based on its distance from
        // position.
        List<ItemBridge.ItemHolder> list = getItemHolders();
        for (ItemBridge.ItemHolder item : list) {
            if (item == null) {
                continue;
            }

            int position2 = item.getPosition();
            // The holder is passed on without a null check; updateItemAlpha returns early for a
            // null holder.
            ItemViewHolder holder = (ItemViewHolder) item.getHolder();

            updateItemAlpha(position, position2, holder);

        }
    }

    /**
     * 针对已选定分类
     *
     * @param holder   视图
     * @param selected 是不是已选定
     * @param focus    是不是获得焦点
     */
    public void applyItemStyle(final ItemViewHolder holder, final boolean selected, final boolean focus, final boolean isPlaying) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{holder, (byte) (selected ? 1 : 0),
                            (byte) (focus ? 1 : 0), (byte) (isPlaying ? 1 : 0)}, this, changeQuickRedirect, false,
                    2467, new Class[]{ItemViewHolder.class, boolean.class, boolean.class, boolean.class}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        // A null holder is logged and ignored instead of throwing.
        if (holder == null) {
            Logger.e("CategoryListAdapter", "CategoryItemViewHolder is null");
            return;
        }

        CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
        // Looks up the row's data by its position; anything that is not a ChannelGroup becomes
        // null, which the CategoryUtils checks and the HD check below receive.
        Object tag = getItemAt(findPosition(holder));
        ChannelGroup channelGroup = tag instanceof ChannelGroup ? (ChannelGroup) tag : null;

        // The favorite category's count is refreshed from FavoriteManager on each restyle, so it
        // follows favorites added after binding.
        if (CategoryUtils.isFavoriteCategory(channelGroup)) {
            categoryHolder.channelNumText.setText(resources.getString(R.string.channel_num, FavoriteManager.getInstance().getFavoriteCount()));
        }

        // The custom tip is always hidden here and nothing in this method shows it again.
        categoryHolder.customTipText.setVisibility(View.GONE);

        if (CategoryUtils.isFindCategory(channelGroup)) {
            categoryHolder.nameText.setText(DiscoveryManager.getHeaderTitle());
        }

        // The count is hidden first and shown again only for a focused, selected row on a
        // non-touch device, so a row that loses focus drops the count.
        categoryHolder.channelNumText.setVisibility(View.GONE);
        // Decides from the text, not visibility, whether a count exists; an empty count never
        // becomes visible.
        final boolean isNumShown = !TextUtils.isEmpty(categoryHolder.channelNumText.getText());


        // Resets the animation colour before the branches; only an already inflated view is
        // touched, so styling never inflates the stub.
        if (categoryHolder.playingView != null) {
            categoryHolder.playingView.setColor(R.drawable.live_navi_rhy_item_background);
        }
        if (selected) {
            categoryHolder.nameText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            categoryHolder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
            if (focus) {
                // Touch devices never show the count, even when focused.
                if (!SystemInfo.getInstance(context).isSupportTouch() && isNumShown) {
                    categoryHolder.channelNumText.setVisibility(View.VISIBLE);
                }
                // HD groups get the VIP focus look when either the VIP or the ad package has
                // expired; all other focused rows use the press background.
                if (channelGroup != null
                        && channelGroup.getIsShowHD()
                        && (LoginManager.getInstance().isVipExpired() || LoginManager.getInstance().isAdPackageExpired())) {
                    categoryHolder.itemView.setBackgroundDrawable(vipFocusBackground);
                    categoryHolder.nameText.setTextColor(vipFocusTextColor);
                    categoryHolder.customTipText.setTextColor(vipFocusTextColor);
                    categoryHolder.channelNumText.setTextColor(vipFocusTextColor);
                    if (categoryHolder.playingView != null) {
                        categoryHolder.playingView.setColor(R.color.menu_text_vip_focus);
                    }
                } else {
                    categoryHolder.itemView.setBackgroundDrawable(pressBackground);
                    categoryHolder.nameText.setTextColor(focusTextColor);
                    categoryHolder.customTipText.setTextColor(focusTextColor);
                    categoryHolder.channelNumText.setTextColor(focusSubtextColor);
                }
            } else {
                // A selected but unfocused row uses the select colour only while it is playing;
                // otherwise it falls back to the normal colour.
                if (isPlaying) {
                    if (categoryHolder.playingView != null) {
                        categoryHolder.playingView.setColor(R.drawable.live_navi_rhy_item_background_select);
                    }
                    categoryHolder.nameText.setTextColor(selectTextColor);
                    categoryHolder.customTipText.setTextColor(selectTextColor);
                } else {
                    categoryHolder.nameText.setTextColor(normalTextColor);
                    categoryHolder.customTipText.setTextColor(normalTextColor);
                }
                categoryHolder.itemView.setBackgroundDrawable(whiteBackground);
            }
        } else {
            // Unselected rows all return to normal size, weight, white background and normal
            // colours whatever the focus or playing flags say.
            categoryHolder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
            categoryHolder.nameText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            categoryHolder.itemView.setBackgroundDrawable(whiteBackground);
            categoryHolder.nameText.setTextColor(normalTextColor);
            categoryHolder.customTipText.setTextColor(normalTextColor);
        }
    }

    @Override
    public void setOnItemSelectedListener(final ItemBridge.ItemEventDelegate footerItem) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{footerItem}, this, changeQuickRedirect, false,
                    2465, new Class[]{ItemBridge.ItemEventDelegate.class}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        // Passes straight to the superclass; the override exists only so the proxy check can run
        // first.
        super.setOnItemSelectedListener(footerItem);
    }

    @Override
    public ItemDelegate createItemDelegate() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    2466, new Class[0], ItemDelegate.class);
            if (proxy.isSupported) {
                return (ItemDelegate) proxy.result;
            }
        }
        // Each call creates a new delegate that shares this adapter's sizes and styles through the
        // inner-class reference.
        return new CategoryItemDelegate();
    }

    /**
     * Sets holder's alpha from its distance to focusPosition; rows nine or more steps away keep
     * whatever alpha they had.
     */
    public void updateItemAlpha(int focusPosition, int position, ItemViewHolder holder) {

        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{focusPosition,
                            position, holder}, this, changeQuickRedirect, false,
                    2469, new Class[]{int.class, int.class, ItemViewHolder.class}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        if (focusPosition < 0 || holder == null) {
            Logger.e("CategoryListAdapter", "position is invalid position = " + focusPosition);
            return;
        }
        // In a long list with the focus at least four rows from either end, the fade runs twice as
        // fast: with 20 items and focus 10, the row at 13 has distance 3 and reads alphas[6], 0.50
        // without touch, and the row at 15 reads past the table and gets tailAlpha.
        final int itemNum = getItemCount();
        final int distance = Math.abs(focusPosition - position);
        if (distance < alphas.length) {
            // Short lists, or focus near an end such as focus 2 with the row at 5, use the plain
            // distance, here alphas[3], 0.71 without touch.
            if (itemNum < 9 || focusPosition < 4 || focusPosition >= itemNum - 4) {
                holder.itemView.setAlpha(alphas[distance]);
            } else {
                int index = distance * 2;
                float alpha = index >= alphas.length ? tailAlpha : alphas[index];
                holder.itemView.setAlpha(alpha);
            }
        }
    }

    /**
     * Inner class so it can read itemHeight, context and applyItemStyle from the adapter that
     * created it.
     */
    public class CategoryItemDelegate extends ItemDelegate {

        public static ChangeQuickRedirect changeQuickRedirect;

        public CategoryItemDelegate() {
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent) {
            if (changeQuickRedirect != null) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false,
                        2470, new Class[]{ViewGroup.class}, ItemViewHolder.class);
                if (proxy.isSupported) {
                    return (ItemViewHolder) proxy.result;
                }
            }
            // Inflating against the parent without attaching lets the parent supply LayoutParams
            // of its own type.
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_list_item,
                    parent, false);
            // Width comes from the layout or defaults to MATCH_PARENT, but height is always
            // replaced by itemHeight.
            ViewGroup.LayoutParams lp = (ViewGroup.LayoutParams) layout.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
            } else {
                lp.height = itemHeight;
            }
            layout.setLayoutParams(lp);

            return new CategoryViewHolder(layout);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, final Object data) {
            if (changeQuickRedirect != null) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{holder, data}, this, changeQuickRedirect, false,
                        2471, new Class[]{ItemViewHolder.class, Object.class}, Void.TYPE);
                if (proxy.isSupported) {
                    return;
                }
            }
            // Null holder or data leaves the row as it was; non-null data must be a ChannelGroup
            // or the cast fails.
            if (holder == null || data == null) {
                return;
            }
            CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
            ChannelGroup group = (ChannelGroup) data;

            // The holder and then the group are stored on the row view through ViewUtils;
            // onViewRecycled clears both.
            ViewUtils.setTag(categoryHolder.itemView, categoryHolder);
            ViewUtils.setTag(categoryHolder.itemView, group);

            categoryHolder.nameText.setText(group.getName());

            // For the local-setting category a non-empty custom city name replaces the group name.
            if (CategoryUtils.isLocalSetting(group)) {
                String customLiveCityName = LiveChannelManager.getInstance().getCustomLiveCityName();
                if (!StringUtils.isEmpty(customLiveCityName)) {
                    categoryHolder.nameText.setText(customLiveCityName);
                }
            }

            // This group shows a fixed label instead of a count from LiveChannelManager.
            if (CategoryUtils.isRebo(group)) {
                categoryHolder.channelNumText.setText("50余个频道");
            } else {
                categoryHolder.channelNumText.setText(context.getString(R.string.channel_num, LiveChannelManager.getInstance().getChannelCount(group)));
            }

            // Only the group that ChannelGroupPresenter reports as focused shows the playing
            // animation, inflating it if needed.
            if (ChannelGroupPresenter.getFocusedGroup() != null && ChannelGroupPresenter.getFocusedGroup().equals(group)) {
                categoryHolder.getPlayingView().setVisibility(View.VISIBLE);
            } else if (categoryHolder.hasPlayingView()){
                categoryHolder.getPlayingView().setVisibility(View.GONE);
            }

            // The find category's red dot follows DiscoveryManager's dirty flag and its title is
            // taken from the header title instead of the group name.
            if (CategoryUtils.isFindCategory(group)) {
                if (DiscoveryManager.getInstance().isDirty()) {
                    categoryHolder.redDot.setVisibility(View.VISIBLE);
                } else {
                    categoryHolder.redDot.setVisibility(View.GONE);
                }
                //更新一下标题
                categoryHolder.nameText.setText(DiscoveryManager.getHeaderTitle());
            } else {
                categoryHolder.redDot.setVisibility(View.GONE);
            }

            // Binding always ends in the unselected, unfocused, not playing style; callers restyle
            // afterwards for the real state.
            applyItemStyle(categoryHolder, false, false, false);
        }

        @Override
        public void onViewRecycled(ItemViewHolder holder) {
            if (changeQuickRedirect != null) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false,
                        2472, new Class[]{ItemViewHolder.class}, Void.TYPE);
                if (proxy.isSupported) {
                    return;
                }
            }
            CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
            // Ends colour, layout and translation animators kept as view tags, so a reused row
            // does not go on animating toward the old item's values.
            Object colorAnimator = categoryHolder.nameText.getTag(R.id.item_text_color_animator_id);
            if (colorAnimator != null && colorAnimator instanceof Animator) {
                ((Animator) colorAnimator).end();
            }
            Object layoutAnimator = categoryHolder.itemView.getTag(R.id.item_layout_animator_id);
            if (layoutAnimator != null && layoutAnimator instanceof Animator) {
                ((Animator) layoutAnimator).end();
            }
            Object translationAnimator = categoryHolder.nameContainer.getTag(R.id.item_translation_animator_id);
            if (translationAnimator != null && translationAnimator instanceof Animator) {
                ((Animator) translationAnimator).end();
            }

            // Clears both tags set in onBindViewHolder so the recycled view no longer points at
            // its old holder or group.
            ViewUtils.setTag(categoryHolder.itemView, null);
            ViewUtils.setTag(categoryHolder.itemView, (Object) null);
        }

        @Override
        public void onViewAttached(ItemViewHolder holder) {
            if (changeQuickRedirect != null) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false,
                        2474, new Class[]{ItemViewHolder.class}, Void.TYPE);
                if (proxy.isSupported) {
                    return;
                }
            }
            // Attach and detach only pass to the superclass after the proxy check.
            super.onViewAttached(holder);
        }

        @Override
        public void onViewDetached(ItemViewHolder holder) {
            if (changeQuickRedirect != null) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false,
                        2473, new Class[]{ItemViewHolder.class}, Void.TYPE);
                if (proxy.isSupported) {
                    return;
                }
            }
            super.onViewDetached(holder);
        }
    }

}
