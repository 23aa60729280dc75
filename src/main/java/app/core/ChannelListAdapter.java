/*
 * Supplies the rows of a TV channel list: a factory picks one of three item delegates per item,
 * each of which inflates its own layout and binds data into its own view holder. Items may be
 * Channel or HotChannel, and resolveChannel unwraps both so the binding paths work on a Channel.
 * The outer adapter holds state the delegates read: context, row height, name width, text sizes
 * and colors, the current channel group and selectedPosition. After binding, bindChannelItem
 * restyles a row for selection and focus, and setItemAlpha and updateItemAlphas fade rows by their
 * distance from selectedPosition, which must be set first. Most methods first offer the call to
 * PatchProxy and return its result instead when it reports isSupported.
 */
package app.core;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.ItemDelegate.ItemViewHolder;

import com.ralredor.tvcore.discovery.entity.AlbumEntity;
import com.ralredor.tvcore.epg.Program;
import com.ralredor.tvcore.epg.ProgramContent;
import com.ralredor.tvcore.epg.model.CategoryUtils;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.gw.entity.GwRecommend;
import com.ralredor.tvcore.hot.entity.HotChannel;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.login.entity.LoginConfigResponse;
import com.ralredor.tvcore.model.ChannelGroupOuterClass.Channel;
import com.ralredor.tvcore.model.ChannelGroupOuterClass.ChannelGroup;
import com.ralredor.tvcore.ui.widget.RhythmView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;

import java.util.HashMap;
import core.Logger;
import core.ChannelController;
import core.FavoriteManager;

/**
 * BaseMemberAdapter supplies getItem, getPosition, getItems and getItemCount, which the delegates,
 * the program callback and the alpha logic rely on.
 */
public class ChannelListAdapter extends BaseMemberAdapter {

    /**
     * Picks a delegate per item and records the latest delegate of each kind in adapterMap under
     * the keys listed in createAdapter.
     */
    public class ChannelAdapterFactory extends AdapterFactory {

        /**
         * Passed to every PatchProxy.proxy call made by this class.
         */
        public static ChangeQuickRedirect changeQuickRedirect;


        @Override
        public ItemDelegate createAdapter(Object item) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 2529, new Class[]{Object.class}, ItemDelegate.class);
            if (result.isSupported) {
                return (ItemDelegate) result.result;
            }
            ItemDelegate itemDelegate;
            // A null item still gets a regular channel delegate, but that delegate is not stored
            // in adapterMap.
            if (item == null) {
                return new ChannelAdapter();
            }
            // HotChannel items are unwrapped here, so a hot row reaches ChannelAdapter unless its
            // wrapped channel is the toggle, event or login kind.
            Channel channel = resolveChannel(item);
            // Keys: "0" normal channel, "1" show/hide offline row, "2" function row
            if (channel.getNum() == -101) {
                itemDelegate = new HideInvalidAdapter();
                // Each call builds a new delegate and overwrites any earlier one under the same
                // key, so the map holds only the most recent delegate of each kind.
                adapterMap.put("1", itemDelegate);
            } else if (ChannelUtils.isEventChannel(channel) || ChannelUtils.isLoginChannel(channel)) {
                itemDelegate = new FunctionAdapter();
                adapterMap.put("2", itemDelegate);
            } else {
                itemDelegate = new ChannelAdapter();
                adapterMap.put("0", itemDelegate);
            }
            return itemDelegate;
        }
    }

    /**
     * Holds the views of one channel row; rhythmView stays null until getRhythmView inflates its
     * stub.
     */
    public class ChannelViewHolder extends ItemViewHolder {

        public static ChangeQuickRedirect changeQuickRedirect;

        public ImageView adImage;

        public ImageView hotCustomImage;

        public ImageView hotRankBg;

        public TextView hotRankText;

        public TextView nameText;

        public TextView numText;

        public TextView currentProgramText;

        public TextView customText;

        public View redDot;

        public RhythmView rhythmView;


        public ChannelViewHolder(View view) {
            super(view);
            RelativeLayout relativeLayout = view.findViewById(R.id.relative_channel_name_container);
            numText = view.findViewById(R.id.tv_channel_num);
            nameText = view.findViewById(R.id.tv_channel_name);
            // maxNameWidth is read from the enclosing adapter, so the adapter constructor must
            // have set it before any holder is built.
            nameText.setMaxWidth(maxNameWidth);
            currentProgramText = view.findViewById(R.id.tv_current_program);
            customText = view.findViewById(R.id.tv_custom);
            adImage = view.findViewById(R.id.iv_ad);
            hotCustomImage = view.findViewById(R.id.iv_hot_custom);
            hotRankBg = view.findViewById(R.id.iv_hot_rank_bg);
            hotRankText = view.findViewById(R.id.tv_hot_rank);
            redDot = view.findViewById(R.id.tv_channel_red);
        }

        /**
         * A ViewStub can be inflated only once because it replaces itself in the hierarchy; a
         * second call for the same id would find no stub, which is why getRhythmView keeps the
         * inflated view.
         */
        public final View inflateStub(int stubId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(stubId)}, this, changeQuickRedirect, false, 2530, new Class[]{Integer.TYPE}, View.class);
            return result.isSupported ? (View) result.result : ((ViewStub) this.itemView.findViewById(stubId)).inflate();
        }

        /**
         * Lets callers hide an existing indicator without forcing the stub to inflate on rows that
         * never showed it.
         */
        public boolean hasRhythmView() {
            return this.rhythmView != null;
        }

        public RhythmView getRhythmView() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2531, new Class[0], RhythmView.class);
            if (result.isSupported) {
                return (RhythmView) result.result;
            }
            // The playing indicator is inflated lazily from its stub
            if (this.rhythmView == null) {
                this.rhythmView = (RhythmView) inflateStub(R.id.playing_stub);
                // Copies the row's current selected state so an indicator created later matches
                // the row it sits in.
                this.rhythmView.setSelected(this.itemView.isSelected());
                this.rhythmView.setOpenAnimation(true);
            }
            return this.rhythmView;
        }
    }

    /**
     * Delegate for event and login channels: shows an icon and a tip text in place of the number
     * and program line.
     */
    public class FunctionAdapter extends ItemDelegate {

        public static ChangeQuickRedirect changeQuickRedirect;


        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup}, this, changeQuickRedirect, false, 2532, new Class[]{ViewGroup.class}, ItemViewHolder.class);
            if (result.isSupported) {
                return (ItemViewHolder) result.result;
            }
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.channel_list_function_item, viewGroup, false);
            // When the inflated layout already has params, only their height is replaced by
            // itemHeight; when it has none, new params are built from itemHeight and -1.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ChannelListAdapter.this.itemHeight, -1);
            } else {
                layoutParams.height = ChannelListAdapter.this.itemHeight;
            }
            itemView.setLayoutParams(layoutParams);
            return new FunctionViewHolder(itemView);
        }


        @Override
        public void onBindViewHolder(ItemViewHolder itemViewHolder, Object item) {
            // A null holder or item ends binding early, leaving whatever icon and text the reused
            // holder last showed.
            if (PatchProxy.proxy(new Object[]{itemViewHolder, item}, this, changeQuickRedirect, false, 2533, new Class[]{ItemViewHolder.class, Object.class}, Void.TYPE).isSupported || itemViewHolder == null || item == null) {
                return;
            }
            FunctionViewHolder functionViewHolder = (FunctionViewHolder) itemViewHolder;
            Channel channel = resolveChannel(item);
            // Event channels take the else branch (ad icon and category title); login channels get
            // the lock icon and a tip chosen by the group; any other channel leaves the holder
            // untouched.
            if (channel == null || !ChannelUtils.isEventChannel(channel)) {
                if (channel != null && ChannelUtils.isLoginChannel(channel)) {
                    functionViewHolder.iconImage.setImageResource(R.drawable.selector_channel_function_lock);
                    // A null group gets the generic tip; otherwise favorite, Cctv and Ws are
                    // tested in that order, so a group matching more than one gets the first
                    // match's tip.
                    if (ChannelListAdapter.this.channelGroup == null) {
                        functionViewHolder.tipText.setText(ChannelListAdapter.this.getMenuOtherText());
                    } else if (CategoryUtils.isFavoriteCategory(ChannelListAdapter.this.channelGroup)) {
                        functionViewHolder.tipText.setText(ChannelListAdapter.this.getMenuFavoriteText());
                    } else if (CategoryUtils.isCctv(ChannelListAdapter.this.channelGroup)) {
                        functionViewHolder.tipText.setText(ChannelListAdapter.this.getMenuCctvText());
                    } else if (CategoryUtils.isWs(ChannelListAdapter.this.channelGroup)) {
                        functionViewHolder.tipText.setText(ChannelListAdapter.this.getMenuWsText());
                    } else {
                        functionViewHolder.tipText.setText(ChannelListAdapter.this.getMenuOtherText());
                    }
                }
            } else {
                functionViewHolder.iconImage.setImageResource(R.drawable.selector_channel_function_ad);
                functionViewHolder.tipText.setText(ChannelListAdapter.this.getCategoryTitle());
            }
        }


        /**
         * Binding here starts no loads or animators, so there is nothing to release when the
         * holder is recycled.
         */
        @Override
        public void onViewRecycled(ItemViewHolder itemViewHolder) {
        }
    }

    public class FunctionViewHolder extends ItemViewHolder {

        public TextView tipText;

        public ImageView iconImage;


        public FunctionViewHolder(View view) {
            super(view);
            RelativeLayout relativeLayout = view.findViewById(R.id.relative_function);
            this.iconImage = view.findViewById(R.id.iv_function_ic);
            this.tipText = view.findViewById(R.id.tv_function_tip);
        }
    }

    /**
     * Delegate for the row whose number is -101; its single label toggles whether offline
     * favorites are shown.
     */
    public class HideInvalidAdapter extends ItemDelegate {

        public static ChangeQuickRedirect changeQuickRedirect;


        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup}, this, changeQuickRedirect, false, 2534, new Class[]{ViewGroup.class}, ItemViewHolder.class);
            if (result.isSupported) {
                return (ItemViewHolder) result.result;
            }
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_show_hide_invalid, viewGroup, false);
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ChannelListAdapter.this.itemHeight, -1);
            } else {
                layoutParams.height = ChannelListAdapter.this.itemHeight;
            }
            itemView.setLayoutParams(layoutParams);
            return new HideInvalidViewHolder(itemView);
        }


        @Override
        public void onBindViewHolder(ItemViewHolder itemViewHolder, Object item) {
            if (PatchProxy.proxy(new Object[]{itemViewHolder, item}, this, changeQuickRedirect, false, 2535, new Class[]{ItemViewHolder.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            if (itemViewHolder == null) {
                return;
            }
            HideInvalidViewHolder hideInvalidViewHolder = (HideInvalidViewHolder) itemViewHolder;
            // The label names the action the row offers: while offline channels are shown it reads
            // hide_offline_favorite, otherwise show_offline_favorite, so the row must be rebound
            // after the setting changes.
            if (FavoriteManager.getInstance().isShowInvalidChannel()) {
                hideInvalidViewHolder.tipText.setText(R.string.hide_offline_favorite);
            } else {
                hideInvalidViewHolder.tipText.setText(R.string.show_offline_favorite);
            }
        }


        @Override
        public void onViewRecycled(ItemViewHolder itemViewHolder) {
        }
    }

    public class HideInvalidViewHolder extends ItemViewHolder {

        public TextView tipText;


        public HideInvalidViewHolder(View view) {
            super(view);
            this.tipText = view.findViewById(R.id.tv_show_hide_invalid);
        }
    }

    /**
     * Delegate for ordinary and hot-ranked channel rows; binds the number badge, name, program
     * line, corner image and playing indicator, and may start an asynchronous program load.
     */
    public class ChannelAdapter extends ItemDelegate {

        public static ChangeQuickRedirect changeQuickRedirect;


        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup}, this, changeQuickRedirect, false, 2523, new Class[]{ViewGroup.class}, ItemViewHolder.class);
            if (result.isSupported) {
                return (ItemViewHolder) result.result;
            }
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.channel_list_item, viewGroup, false);
            // Same height rule as the other delegates, so every row kind gets the same itemHeight
            // when the layout carries params.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ChannelListAdapter.this.itemHeight, -1);
            } else {
                layoutParams.height = ChannelListAdapter.this.itemHeight;
            }
            itemView.setLayoutParams(layoutParams);
            return new ChannelViewHolder(itemView);
        }

        /**
         * Adds nothing to the base attach and detach behavior beyond the PatchProxy hook.
         */
        @Override
        public void onViewAttached(ItemViewHolder itemViewHolder) {
            if (PatchProxy.proxy(new Object[]{itemViewHolder}, this, changeQuickRedirect, false, 2527, new Class[]{ItemViewHolder.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onViewAttached(itemViewHolder);
        }

        @Override
        public void onViewDetached(ItemViewHolder itemViewHolder) {
            if (PatchProxy.proxy(new Object[]{itemViewHolder}, this, changeQuickRedirect, false, 2526, new Class[]{ItemViewHolder.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onViewDetached(itemViewHolder);
        }


        @Override
        public void onBindViewHolder(ItemViewHolder itemViewHolder, Object item) {
            // A null holder or item ends binding before any view is touched.
            if (PatchProxy.proxy(new Object[]{itemViewHolder, item}, this, changeQuickRedirect, false, 2524, new Class[]{ItemViewHolder.class, Object.class}, Void.TYPE).isSupported || itemViewHolder == null || item == null) {
                return;
            }
            // True at this point only for hot items; the non-hot branch below may later set it for
            // a promoted channel.
            boolean isHotOrPromoted = item instanceof HotChannel;
            ChannelListAdapter.this.getPosition(itemViewHolder);
            final ChannelViewHolder channelViewHolder = (ChannelViewHolder) itemViewHolder;
            final Channel channel = resolveChannel(item);
            // Shows the playing indicator only on the row equal to ChannelController's current
            // channel; other rows hide it only if it was already inflated, so they never inflate
            // the stub just to hide it.
            if (ChannelController.getCurrentChannel() != null && ChannelController.getCurrentChannel().equals(channel)) {
                channelViewHolder.getRhythmView().setVisibility(View.VISIBLE);
            } else {
                if (channelViewHolder.hasRhythmView()) {
                    channelViewHolder.getRhythmView().setVisibility(View.GONE);
                }
            }
            // Holders are reused, so the red dot is cleared first and shown again only by the
            // discovery album case below.
            channelViewHolder.redDot.setVisibility(View.GONE);
            // Resets the name's left margin to the scaled 130 on each bind because the discovery
            // branch narrows it to 50; without this, a reused holder would keep the narrower
            // margin.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) channelViewHolder.nameText.getLayoutParams();
            layoutParams.leftMargin = ScreenAdapter.getInstance().scaleHeight(130);
            channelViewHolder.nameText.setLayoutParams(layoutParams);
            setChannelNameColor(channel, channelViewHolder);
            // Tags the row view with its holder and channel so code holding only the view can find
            // both; onViewRecycled clears these tags.
            ViewUtils.setHolderTag(channelViewHolder.itemView, channelViewHolder);
            ViewUtils.setDataTag(channelViewHolder.itemView, channel);
            // Hot rows show a rank badge in place of the channel number, corner image and custom
            // label.
            if (isHotOrPromoted) {
                channelViewHolder.customText.setVisibility(View.GONE);
                channelViewHolder.numText.setVisibility(View.GONE);
                channelViewHolder.adImage.setVisibility(View.GONE);
                channelViewHolder.hotRankBg.setVisibility(View.VISIBLE);
                channelViewHolder.hotRankText.setVisibility(View.VISIBLE);
                // The hot custom icon is loaded only when updateChannelVisibility has made its
                // view visible.
                if (updateChannelVisibility(channel, channelViewHolder.hotCustomImage)) {
                    ResourceImageLoader.loadImage(ChannelListAdapter.this.context, R.drawable.ic_hot_custom, channelViewHolder.hotCustomImage);
                }
                HotChannel hotChannel = (HotChannel) item;
                channelViewHolder.nameText.setText(channel.getName());
                // numText receives the rank although it is hidden above; the rank the user sees
                // comes from hotRankText and hotRankBg.
                channelViewHolder.numText.setText(String.valueOf(hotChannel.getRank()));
                if (!TextUtils.isEmpty(hotChannel.getProgramName())) {
                    channelViewHolder.currentProgramText.setText(hotChannel.getProgramName());
                    channelViewHolder.currentProgramText.setVisibility(View.VISIBLE);
                } else {
                    channelViewHolder.currentProgramText.setVisibility(View.GONE);
                }
                // Ranks 1 to 3 use their own badge images with empty text; any other rank prints
                // the number over the normal badge, e.g. rank 7 shows "7" on ic_hot_normal, the
                // only badge bindChannelItem later swaps for focus.
                if (hotChannel.getRank() == 1) {
                    channelViewHolder.hotRankText.setText("");
                    loadIcon(R.drawable.ic_hot_first, channelViewHolder.hotRankBg);
                } else if (hotChannel.getRank() == 2) {
                    channelViewHolder.hotRankText.setText("");
                    loadIcon(R.drawable.ic_hot_second, channelViewHolder.hotRankBg);
                } else if (hotChannel.getRank() == 3) {
                    channelViewHolder.hotRankText.setText("");
                    loadIcon(R.drawable.ic_hot_third, channelViewHolder.hotRankBg);
                } else {
                    channelViewHolder.hotRankText.setText(String.valueOf(hotChannel.getRank()));
                    loadIcon(R.drawable.ic_hot_normal, channelViewHolder.hotRankBg);
                }
            } else {
                // Restores the views the hot branch hides and hides the rank badge, because the
                // holder may last have shown a hot row.
                channelViewHolder.numText.setVisibility(View.VISIBLE);
                channelViewHolder.adImage.setVisibility(View.VISIBLE);
                channelViewHolder.hotRankBg.setVisibility(View.GONE);
                channelViewHolder.hotRankText.setVisibility(View.GONE);
                channelViewHolder.hotCustomImage.setVisibility(View.GONE);
                // Number -100 is drawn as an offline row: the offline_favorite string replaces the
                // number, the corner image, program line and custom label are hidden, and the
                // number uses the offline color selector.
                if (channel.getNum() == -100) {
                    channelViewHolder.nameText.setText(channel.getName());
                    channelViewHolder.numText.setText(R.string.offline_favorite);
                    channelViewHolder.adImage.setVisibility(View.GONE);
                    channelViewHolder.currentProgramText.setVisibility(View.GONE);
                    channelViewHolder.customText.setVisibility(View.GONE);
                    channelViewHolder.numText.setBackgroundResource(R.drawable.bg_channel_num_normal);
                    channelViewHolder.numText.setTextColor(ChannelListAdapter.this.context.getResources().getColorStateList(R.color.selector_channel_num_offline_text));
                } else {
                    // Badge styling order: member channels first; then channels that are neither
                    // lock nor viewing-hall, or that matchesDevice accepts, get discovery or
                    // normal styling; the remaining lock and viewing-hall channels get the lock
                    // background.
                    if (LiveChannelManager.getInstance().isMemberChannel(channel)) {
                        channelViewHolder.numText.setBackgroundResource(R.drawable.bg_icon_member_focus);
                        channelViewHolder.numText.setTextColor(ChannelListAdapter.this.context.getResources().getColorStateList(R.color.selector_channel_num_vip_text));
                    } else if (!ChannelUtils.isLock(channel) && !ChannelUtils.isViewingHall(channel) || OfflineProgramManager.getInstance().matchesDevice(channel, ChannelListAdapter.this.context)) {
                        if (ChannelUtils.isDiscovery(channel)) {
                            // The red dot appears only for album channels while DiscoveryManager
                            // reports dirty; every discovery row also drops its number and moves
                            // the name left to the scaled 50.
                            if (DiscoveryManager.isAlbumChannel(channel) && DiscoveryManager.getInstance().isDirty()) {
                                channelViewHolder.redDot.setVisibility(View.VISIBLE);
                            }
                            channelViewHolder.numText.setVisibility(View.GONE);
                            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) channelViewHolder.nameText.getLayoutParams();
                            layoutParams2.leftMargin = ScreenAdapter.getInstance().scaleHeight(50);
                            channelViewHolder.nameText.setLayoutParams(layoutParams2);
                        } else {
                            channelViewHolder.numText.setBackgroundResource(R.drawable.bg_channel_num_normal);
                            channelViewHolder.numText.setTextColor(ChannelListAdapter.this.context.getResources().getColorStateList(R.color.selector_channel_num_text));
                        }
                    } else {
                        channelViewHolder.numText.setBackgroundResource(R.drawable.selector_channel_lock_bg);
                        channelViewHolder.numText.setTextColor(ChannelListAdapter.this.context.getResources().getColorStateList(R.color.lock_channel_start));
                    }
                    // Sets customText visible or gone through updateChannelVisibility, then
                    // chooses its background by whether the device supports touch.
                    updateChannelVisibility(channel, channelViewHolder.customText);
                    if (SystemInfo.getInstance(ChannelListAdapter.this.context).isSupportTouch()) {
                        channelViewHolder.customText.setBackgroundResource(R.drawable.ic_custom_phone);
                    } else {
                        channelViewHolder.customText.setBackgroundResource(R.drawable.ic_custom);
                    }
                    // Read once for the promoted case; the check below treats a null
                    // recommendation as not promoted.
                    GwRecommend areaRecommend = RecommendManager.getInstance().getAreaRecommend();
                    // isHotOrPromoted is always false on entry to this branch, because hot rows take
                    // the branch above. It becomes true only here, which guarantees areaRecommend is
                    // non-null when its name is read below.
                    if (LiveChannelManager.getInstance().isPromoteChannel(channel) && areaRecommend != null) {
                        isHotOrPromoted = true;
                    }
                    if (isHotOrPromoted) {
                        // Promoted rows show the recommendation's channel name and the promote
                        // string instead of the channel's own name and number, with no corner
                        // image or program line.
                        channelViewHolder.nameText.setText(areaRecommend.getChannelName());
                        channelViewHolder.numText.setText(R.string.promote);
                        channelViewHolder.adImage.setVisibility(View.GONE);
                        channelViewHolder.currentProgramText.setVisibility(View.GONE);
                    } else {
                        channelViewHolder.nameText.setText(channel.getName());
                        channelViewHolder.numText.setText(String.valueOf(channel.getNum()));
                        // An empty corner image URL hides the image; otherwise any previous
                        // drawable is cleared before loading so a reused holder does not show the
                        // old channel's image while the new one loads.
                        if (TextUtils.isEmpty(channel.getCornerImage())) {
                            channelViewHolder.adImage.setVisibility(View.GONE);
                        } else {
                            channelViewHolder.adImage.setVisibility(View.VISIBLE);
                            if (channelViewHolder.adImage.getDrawable() != null) {
                                channelViewHolder.adImage.setImageDrawable(null);
                            }
                            ImageLoader.loadImage(ChannelListAdapter.this.context, channel.getCornerImage(), channelViewHolder.adImage);
                        }
                        // The program line has four sources, tested in this order: album channels,
                        // good channels, dgt channels in the find category, then the regular
                        // program guide.
                        Channel currentChannel = ChannelController.getCurrentChannel();
                        // Only when this row and the current channel are both album channels and
                        // share an id does the line read find_playing plus the current album's
                        // fname; otherwise it is cleared and hidden.
                        if (DiscoveryManager.isAlbumChannel(channel) && DiscoveryManager.isAlbumChannel(currentChannel)) {
                            AlbumEntity currentAlbum = DiscoveryManager.getCurrentAlbum();
                            if (currentAlbum != null && channel.getId().equals(currentChannel.getId())) {
                                channelViewHolder.currentProgramText.setText(ChannelListAdapter.this.context.getResources().getString(R.string.find_playing) + currentAlbum.getFname());
                                channelViewHolder.currentProgramText.setVisibility(View.VISIBLE);
                            } else {
                                channelViewHolder.currentProgramText.setText("");
                                channelViewHolder.currentProgramText.setVisibility(View.GONE);
                            }
                        } else if (DiscoveryManager.isGoodChannel(channel)) {
                            if (channel != null) {
                                Channel currentChannel2 = ChannelController.getCurrentChannel();
                                // Good rows show the playing indicator and find_playing plus the
                                // current channel's name only while the current channel is a
                                // favorite and the current group is the find category.
                                if (currentChannel2 != null && FavoriteChannelManager.getInstance().isFavorite(currentChannel2) && CategoryUtils.isFindCategory(ChannelController.getCurrentGroup())) {
                                    channelViewHolder.getRhythmView().setVisibility(View.VISIBLE);
                                    channelViewHolder.currentProgramText.setText(ChannelListAdapter.this.context.getResources().getString(R.string.find_playing) + ChannelController.getCurrentChannel().getName());
                                    channelViewHolder.currentProgramText.setVisibility(View.VISIBLE);
                                } else {
                                    if (channelViewHolder.hasRhythmView()) {
                                        channelViewHolder.getRhythmView().setVisibility(View.GONE);
                                    }
                                    channelViewHolder.currentProgramText.setVisibility(View.GONE);
                                }
                            } else {
                                channelViewHolder.currentProgramText.setVisibility(View.GONE);
                            }
                        } else if (DiscoveryManager.isDgtChannel(channel) && CategoryUtils.isFindCategory(ChannelController.getCurrentGroup())) {
                            if (channel != null) {
                                channelViewHolder.currentProgramText.setText(ChannelListAdapter.this.context.getResources().getString(R.string.find_playing) + channel.getName());
                                channelViewHolder.currentProgramText.setVisibility(View.VISIBLE);
                            } else {
                                channelViewHolder.currentProgramText.setVisibility(View.GONE);
                            }
                        } else {
                            // Uses a program ProgramManager already holds for this channel id; the
                            // title appears only when it has playing content.
                            Program currentProgram = ProgramManager.getInstance().getCurrentProgram(channel.getId());
                            if (currentProgram != null) {
                                ProgramContent playingProgramContent = currentProgram.getPlayingProgramContent();
                                if (playingProgramContent != null) {
                                    channelViewHolder.currentProgramText.setText(playingProgramContent.getTitle(ChannelListAdapter.this.context));
                                    channelViewHolder.currentProgramText.setVisibility(View.VISIBLE);
                                } else {
                                    channelViewHolder.currentProgramText.setText("");
                                    channelViewHolder.currentProgramText.setVisibility(View.GONE);
                                }
                            } else {
                                // Clears stale text from a reused holder before the load result
                                // can arrive.
                                channelViewHolder.currentProgramText.setText("");
                                // Fill in the program once loaded, if the holder still shows this channel
                                ProgramManager.ProgramCallback callback = new ProgramManager.ProgramCallback() {

                                    public static ChangeQuickRedirect changeQuickRedirect;


                                    @Override
                                    public void onLoaded(Program program) {
                                        if (PatchProxy.proxy(new Object[]{program}, this, changeQuickRedirect, false, 2528, new Class[]{Program.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        // The holder may be rebound to another item before the
                                        // load finishes, so the result is applied only when the
                                        // item now at the holder's position still equals this
                                        // channel; a hot item at that position is left untouched.
                                        int position = ChannelListAdapter.this.getPosition(channelViewHolder);
                                        if (ChannelListAdapter.this.getItem(position) instanceof HotChannel) {
                                            return;
                                        }
                                        Channel shownChannel = (Channel) ChannelListAdapter.this.getItem(position);
                                        if (shownChannel != null && shownChannel.equals(channel)) {
                                            // A null program falls back to the channel's subName,
                                            // or hides the line when subName is empty.
                                            if (program == null) {
                                                if (TextUtils.isEmpty(channel.getSubName())) {
                                                    channelViewHolder.currentProgramText.setVisibility(View.GONE);
                                                    channelViewHolder.currentProgramText.setText("");
                                                    return;
                                                }
                                                channelViewHolder.currentProgramText.setText(channel.getSubName());
                                                channelViewHolder.currentProgramText.setVisibility(View.VISIBLE);
                                                return;
                                            }
                                            ProgramContent playingProgramContent2 = program.getPlayingProgramContent();
                                            // A program without playing content leaves the line as
                                            // it was, which is the empty text set before the load
                                            // started.
                                            if (playingProgramContent2 != null) {
                                                channelViewHolder.currentProgramText.setText(playingProgramContent2.getTitle(ChannelListAdapter.this.context));
                                                channelViewHolder.currentProgramText.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                };
                                // Starts the load for this channel id; the callback above handles
                                // the result, possibly after this holder has been reused.
                                ProgramManager.getInstance().loadToday(ChannelListAdapter.this.context, channel.getId(), callback);
                            }
                        }
                    }
                }
            }
        }


        @Override
        public void onViewRecycled(ItemViewHolder itemViewHolder) {
            if (PatchProxy.proxy(new Object[]{itemViewHolder}, this, changeQuickRedirect, false, 2525, new Class[]{ItemViewHolder.class}, Void.TYPE).isSupported) {
                return;
            }
            ChannelViewHolder channelViewHolder = (ChannelViewHolder) itemViewHolder;
            // Text color animators are kept as tags under item_text_color_animator_id; ending them
            // moves them to their final values so they stop writing into views that will be
            // rebound to another item.
            Object tag = channelViewHolder.currentProgramText.getTag(R.id.item_text_color_animator_id);
            if (tag != null && (tag instanceof Animator)) {
                ((Animator) tag).end();
            }
            Object tag2 = channelViewHolder.nameText.getTag(R.id.item_text_color_animator_id);
            if (tag2 != null && (tag2 instanceof Animator)) {
                ((Animator) tag2).end();
            }
            // Clears the tags set in onBindViewHolder so the recycled view no longer points to the
            // old holder and channel.
            ViewUtils.setHolderTag(channelViewHolder.itemView, null);
            ViewUtils.setDataTag(channelViewHolder.itemView, null);
        }
    }
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Row height in pixels: the p_115 dimension scaled by ScreenAdapter's width scaling, applied
     * by every delegate to its inflated row.
     */
    public int itemHeight;
    /**
     * Upper limit on the channel name width, applied in each ChannelViewHolder constructor.
     */
    public int maxNameWidth;
    /**
     * Selected text and subtitle colors, applied in bindChannelItem only to a row that is both
     * selected and highlighted.
     */
    public int selectedSubTitleColor;
    public int selectedTextColor;
    /**
     * Name text sizes in pixels for selected and unselected rows, applied with COMPLEX_UNIT_PX.
     */
    public float selectedTextSize;
    public float normalTextSize;
    /**
     * Filled by ChannelAdapterFactory; createAdapter lists which key belongs to which delegate
     * kind.
     */
    public HashMap<String, ItemDelegate> adapterMap = new HashMap<>();
    // Row alpha by distance from the selected row
    public float[] alphas = new float[9];
    public Context context;
    /**
     * Alpha used by setItemAlpha when a doubled distance runs past the alphas table: 0.85 on touch
     * devices, 0 otherwise.
     */
    public float minAlpha;
    /**
     * Chooses the login tip wording in FunctionAdapter; null gives the generic tip.
     */
    public ChannelGroup channelGroup;
    /**
     * Stays -1 until setSelectedPosition is called; setItemAlpha logs and changes nothing while it
     * is negative.
     */
    public int selectedPosition = -1;

    public void onEvent(EventReporter eventReporter) {
    }

    public ChannelListAdapter(Context context2) {
        this.context = context2;
        // Index 0 is the selected row at full opacity and index 1 is 0.85; on touch devices every
        // further distance stays 0.85, otherwise each step drops 0.07, so distances 2 to 8 get
        // 0.78, 0.71, 0.64, 0.57, 0.50, 0.43 and 0.36.
        float[] fArr = this.alphas;
        fArr[0] = 1.0f;
        fArr[1] = 0.85f;
        if (SystemInfo.getInstance(context2).isSupportTouch()) {
            int index = 2;
            while (true) {
                float[] fArr2 = this.alphas;
                if (index < fArr2.length) {
                    fArr2[index] = 0.85f;
                    index++;
                } else {
                    this.minAlpha = 0.85f;
                    break;
                }
            }
        } else {
            int index = 2;
            while (true) {
                float[] fArr3 = this.alphas;
                if (index < fArr3.length) {
                    fArr3[index] = 0.85f - (((float) (index - 1)) * 0.07f);
                    index++;
                } else {
                    this.minAlpha = 0.0f;
                    break;
                }
            }
        }
        this.selectedTextColor = this.context.getResources().getColor(R.color.menu_text_select);
        this.selectedSubTitleColor = this.context.getResources().getColor(R.color.menu_sub_title_select);
        this.maxNameWidth = ScreenAdapter.getInstance().scaleHeight((int) this.context.getResources().getDimension(R.dimen.p_330));
        this.normalTextSize = this.context.getResources().getDimension(R.dimen.p_40);
        this.selectedTextSize = this.context.getResources().getDimension(R.dimen.p_42);
        // Height uses scaleWidth while the name width uses scaleHeight; both truncate the raw
        // dimension to int before scaling.
        this.itemHeight = ScreenAdapter.getInstance().scaleWidth((int) this.context.getResources().getDimension(R.dimen.p_115));
    }

    /**
     * Only stores the index; call updateItemAlphas afterwards so visible rows fade relative to the
     * new selection.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }


    @Override
    public AdapterFactory createAdapterFactory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2509, new Class[0], AdapterFactory.class);
        // Returns a new factory on each call, and every factory writes into the same adapterMap.
        return result.isSupported ? (AdapterFactory) result.result : new ChannelAdapterFactory();
    }

    /**
     * Returns the login config's favorite menu text, or the favorite_login_tip string when no
     * config is loaded or its text is empty; the Cctv, Other and Ws variants below follow the same
     * rule with their own field and fallback.
     */
    public final String getMenuFavoriteText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2516, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        LoginConfigResponse loginConfig = LoginManager.getInstance().getLoginConfig();
        String menuFavorite;
        if (loginConfig != null) {
            menuFavorite = loginConfig.getMenuFavorite();
        } else {
            menuFavorite = "";
        }
        return TextUtils.isEmpty(menuFavorite) ? this.context.getString(R.string.favorite_login_tip) : menuFavorite;
    }

    /**
     * Same fallback rule, using getMenuCctv and cctv_login_tip.
     */
    public final String getMenuCctvText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2518, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        LoginConfigResponse loginConfig = LoginManager.getInstance().getLoginConfig();
        String menuCctv;
        if (loginConfig != null) {
            menuCctv = loginConfig.getMenuCctv();
        } else {
            menuCctv = "";
        }
        return TextUtils.isEmpty(menuCctv) ? this.context.getString(R.string.cctv_login_tip) : menuCctv;
    }

    /**
     * Same fallback rule, using getMenuOther and login_tip; also used when FunctionAdapter has no
     * channel group.
     */
    public final String getMenuOtherText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2520, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        LoginConfigResponse loginConfig = LoginManager.getInstance().getLoginConfig();
        String menuOther;
        if (loginConfig != null) {
            menuOther = loginConfig.getMenuOther();
        } else {
            menuOther = "";
        }
        return TextUtils.isEmpty(menuOther) ? this.context.getString(R.string.login_tip) : menuOther;
    }

    /**
     * Same fallback rule, using getMenuWs and ws_login_tip.
     */
    public final String getMenuWsText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2519, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        LoginConfigResponse loginConfig = LoginManager.getInstance().getLoginConfig();
        String menuWs;
        if (loginConfig != null) {
            menuWs = loginConfig.getMenuWs();
        } else {
            menuWs = "";
        }
        return TextUtils.isEmpty(menuWs) ? this.context.getString(R.string.ws_login_tip) : menuWs;
    }

    /**
     * Takes effect only when FunctionAdapter next binds a login row.
     */
    public void setChannelGroup(ChannelGroup channelGroup2) {
        this.channelGroup = channelGroup2;
    }

    public void updateItemAlphas() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2514, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Applies setItemAlpha to each holder the base adapter reports through getItems, skipping
        // null entries.
        for (ItemBridge.ItemHolder next : getItems()) {
            if (next != null) {
                setItemAlpha(next.getPosition(), next.getHolder());
            }
        }
    }

    public String getCategoryTitle() {
        String title;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2521, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // When LoginManager reports the ad expired, uses the free menu title from EventConfig,
        // otherwise the normal menu title; an empty configured title falls back to the matching
        // string resource.
        if (LoginManager.getInstance().isAdExpired()) {
            String freeMenuCategoryTitle = EventConfig.getInstance().getFreeMenuCategoryTitle();
            if (TextUtils.isEmpty(freeMenuCategoryTitle)) {
                title = this.context.getString(R.string.free_menu_category_title);
            } else {
                title = freeMenuCategoryTitle;
            }
        } else {
            String menuCategoryTitle = EventConfig.getInstance().getMenuCategoryTitle();
            if (TextUtils.isEmpty(menuCategoryTitle)) {
                title = this.context.getString(R.string.menu_category_title);
            } else {
                title = menuCategoryTitle;
            }
        }
        return title;
    }

    /**
     * Returns the wrapped channel for a HotChannel, the item itself for a Channel, and null for
     * null or any other type.
     */
    public final Channel resolveChannel(Object item) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 2510, new Class[]{Object.class}, Channel.class);
        if (result.isSupported) {
            return (Channel) result.result;
        }
        if (item == null) {
            return null;
        }
        if (item instanceof HotChannel) {
            return ((HotChannel) item).getChannel();
        }
        if (item instanceof Channel) {
            return (Channel) item;
        }
        return null;
    }


    /**
     * Hides the view and returns false for custom channels. Otherwise the view is shown, returning
     * true, only for an import channel while AppInitializer has import disabled, or a member
     * channel whose getDelayDay() is above 0; e.g. a member channel with delay 3 shows it, with
     * delay 0 hides it unless the import case holds.
     */
    public final boolean updateChannelVisibility(Channel channel, View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channel, view}, this, changeQuickRedirect, false, 2511, new Class[]{Channel.class, View.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (ChannelUtils.isCustomChannel(channel)) {
            view.setVisibility(View.GONE);
            return false;
        } else if ((channel == null || !ChannelUtils.isImport(channel) || AppInitializer.getInstance(this.context).isImportEnabled()) && (!LiveChannelManager.getInstance().isMemberChannel(channel) || channel.getDelayDay() <= 0)) {
            view.setVisibility(View.GONE);
            return false;
        } else {
            view.setVisibility(View.VISIBLE);
            return true;
        }
    }

    /**
     * Restyles an already bound channel row for selection and focus: bold, larger name when
     * selected, swapped badge text for focused member and lock rows, rank badge and text colors.
     * The item is looked up again from the holder's position rather than passed in, and holders
     * that are not ChannelViewHolder, such as function and toggle rows, are ignored.
     */
    public void bindChannelItem(ItemViewHolder itemViewHolder, boolean isSelected, boolean hasFocus, boolean highlighted) {
        // The three flags are passed to PatchProxy as bytes, 1 for true.
        Object[] objArr = {itemViewHolder, new Byte(isSelected ? (byte) 1 : 0), new Byte(hasFocus ? (byte) 1 : 0), new Byte(highlighted ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[4];
        clsArr[0] = ItemViewHolder.class;
        Class cls = Boolean.TYPE;
        clsArr[1] = cls;
        clsArr[2] = cls;
        clsArr[3] = cls;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 2512, clsArr, Void.TYPE).isSupported) {
            return;
        }
        if (itemViewHolder == null) {
            Logger.logError("ChannelListAdapter", "ChannelItemViewHolder is null");
            return;
        }
        if (!(itemViewHolder instanceof ChannelViewHolder)) {
            return;
        }
        Object item = getItem(getPosition(itemViewHolder));
        ChannelViewHolder channelViewHolder = (ChannelViewHolder) itemViewHolder;
        boolean isHotChannel = item instanceof HotChannel;
        Channel channel = resolveChannel(item);
        HotChannel hotChannel = null;
        if (isHotChannel) {
            hotChannel = (HotChannel) item;
        }
        if (channel != null) {
            if (!isSelected) {
                channelViewHolder.numText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                channelViewHolder.nameText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                channelViewHolder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.normalTextSize);
            } else {
                channelViewHolder.numText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                channelViewHolder.nameText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                channelViewHolder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.selectedTextSize);
            }
            // getRhythmView inflates the indicator, so it is called only when the indicator
            // already exists or when the good-channel condition under which onBindViewHolder shows
            // it holds.
            if (channelViewHolder.rhythmView != null || (DiscoveryManager.isGoodChannel(channel) && CategoryUtils.isFindCategory(ChannelController.getCurrentGroup()) && FavoriteChannelManager.getInstance().isFavorite(ChannelController.getCurrentChannel()))) {
                channelViewHolder.getRhythmView().setColor(R.drawable.live_navi_rhy_item_background);
            }
            if (LiveChannelManager.getInstance().isMemberChannel(channel)) {
                // Member rows show their number unless selected and focused; then the badge reads
                // exclusive when logged in, focus otherwise.
                if (!isSelected || !hasFocus) {
                    channelViewHolder.numText.setText(String.valueOf(channel.getNum()));
                } else if (LoginManager.getInstance().isLoggedIn()) {
                    channelViewHolder.numText.setText(R.string.exclusive);
                } else {
                    channelViewHolder.numText.setText(R.string.focus);
                }
            } else if (ChannelUtils.isLock(channel) || ChannelUtils.isViewingHall(channel)) {
                // For lock or viewing-hall rows that matchesDevice rejects, a selected, focused
                // row replaces the number with miracast or viewing_hall when the channel is
                // playable, or phone when not, on the focus background; any other state restores
                // the number on the lock background.
                boolean matchesDevice = OfflineProgramManager.getInstance().matchesDevice(channel, this.context);
                if (isSelected && hasFocus && !matchesDevice) {
                    if (LiveChannelManager.getInstance().isPlayable(channel)) {
                        if (ChannelUtils.isLock(channel)) {
                            channelViewHolder.numText.setText(R.string.miracast);
                        } else {
                            channelViewHolder.numText.setText(R.string.viewing_hall);
                        }
                    } else {
                        channelViewHolder.numText.setText(R.string.phone);
                    }
                    channelViewHolder.numText.setBackgroundResource(R.drawable.bg_lock_focus);
                    channelViewHolder.numText.setTextColor(this.context.getResources().getColorStateList(R.color.lock_channel_num));
                } else {
                    channelViewHolder.numText.setBackgroundResource(R.drawable.bg_channel_num_lock_normal);
                    channelViewHolder.numText.setText(String.valueOf(channel.getNum()));
                    channelViewHolder.numText.setTextColor(this.context.getResources().getColorStateList(R.color.lock_channel_start));
                }
            }
            // The name and program colors are reset first so a row leaving selection loses the
            // selected colors applied below.
            setChannelNameColor(channel, channelViewHolder);
            channelViewHolder.currentProgramText.setTextColor(this.context.getResources().getColor(R.color.selector_channel_program_text));
            // On non-touch devices a focused, selected hot row of rank 4 or more gets the focus
            // badge; ranks 1 to 3 keep their own images in every state.
            if (isSelected && hasFocus && !SystemInfo.getInstance(this.context).isSupportTouch()) {
                if (isHotChannel && hotChannel.getRank() != 1 && hotChannel.getRank() != 2 && hotChannel.getRank() != 3) {
                    loadIcon(R.drawable.ic_hot_focus, channelViewHolder.hotRankBg);
                }
            } else {
                if (isHotChannel && hotChannel.getRank() != 1 && hotChannel.getRank() != 2 && hotChannel.getRank() != 3) {
                    loadIcon(R.drawable.ic_hot_normal, channelViewHolder.hotRankBg);
                }
                // Selected and highlighted rows get the selected name and subtitle colors and the
                // selected indicator background; otherwise rows numbered -100 are dimmed to
                // white_30.
                if (isSelected && highlighted) {
                    RhythmView rhythmView = channelViewHolder.rhythmView;
                    if (rhythmView != null) {
                        rhythmView.setColor(R.drawable.live_navi_rhy_item_background_select);
                    }
                    ViewUtils.setTextColor(this.selectedTextColor, channelViewHolder.nameText);
                    ViewUtils.setTextColor(this.selectedSubTitleColor, channelViewHolder.currentProgramText);
                } else if (channel.getNum() == -100) {
                    ViewUtils.setTextColor(this.context.getResources().getColor(R.color.white_30), channelViewHolder.nameText);
                    ViewUtils.setTextColor(this.context.getResources().getColor(R.color.white_30), channelViewHolder.numText);
                }
            }
            // Recomputes the album program line with the same rule as onBindViewHolder, using the
            // album that is current at restyle time.
            if (DiscoveryManager.isAlbumChannel(channel) && DiscoveryManager.isAlbumChannel(ChannelController.getCurrentChannel())) {
                AlbumEntity currentAlbum = DiscoveryManager.getCurrentAlbum();
                if (currentAlbum != null && channel.getId().equals(ChannelController.getCurrentChannel().getId())) {
                    channelViewHolder.currentProgramText.setVisibility(View.VISIBLE);
                    channelViewHolder.currentProgramText.setText(this.context.getResources().getString(R.string.find_playing) + currentAlbum.getFname());
                } else {
                    channelViewHolder.currentProgramText.setVisibility(View.GONE);
                    channelViewHolder.currentProgramText.setText("");
                }
            }
            // Each text view's selected state follows whether the row view itself has focus, not
            // the isSelected flag.
            ViewUtils.setSelectedState(channelViewHolder.currentProgramText, channelViewHolder.itemView.hasFocus());
            ViewUtils.setSelectedState(channelViewHolder.nameText, channelViewHolder.itemView.hasFocus());
        }
    }

    public final void setChannelNameColor(Channel channel, ChannelViewHolder channelViewHolder) {
        if (!PatchProxy.proxy(new Object[]{channel, channelViewHolder}, this, changeQuickRedirect, false, 2513, new Class[]{Channel.class, ChannelViewHolder.class}, Void.TYPE).isSupported) {
            // Rows numbered -100 use the offline color selector for the name; all others use the
            // normal name selector.
            if (channel.getNum() == -100) {
                channelViewHolder.nameText.setTextColor(this.context.getResources().getColorStateList(R.color.selector_channel_num_offline_text));
            } else {
                channelViewHolder.nameText.setTextColor(this.context.getResources().getColorStateList(R.color.selector_channel_name_text));
            }
        }
    }

    /**
     * Sets a row's alpha from its distance to selectedPosition; a distance of 9 or more leaves the
     * alpha unchanged. Within 4 rows of either end of the list, or in lists of fewer than 9 items,
     * the table is read directly, e.g. selected 2 and row 4 give alphas[2], 0.78 on non-touch
     * devices.
     */
    public void setItemAlpha(int position, ItemViewHolder itemViewHolder) {
        if (!PatchProxy.proxy(new Object[]{new Integer(position), itemViewHolder}, this, changeQuickRedirect, false, 2515, new Class[]{Integer.TYPE, ItemViewHolder.class}, Void.TYPE).isSupported) {
            int selectedPosition = this.selectedPosition;
            if (selectedPosition < 0 || itemViewHolder == null) {
                Logger.logError("ChannelListAdapter", "position is invalid position = " + this.selectedPosition);
                return;
            }
            int itemCount = getItemCount();
            int abs = Math.abs(this.selectedPosition - position);
            if (abs >= this.alphas.length) {
                return;
            }
            if (itemCount < 9 || selectedPosition < 4 || selectedPosition >= itemCount - 4) {
                itemViewHolder.itemView.setAlpha(this.alphas[abs]);
                return;
            }
            // Away from the list edges, rows fade twice as fast
            int doubledDistance = abs * 2;
            float[] fArr = this.alphas;
            itemViewHolder.itemView.setAlpha(doubledDistance >= fArr.length ? this.minAlpha : fArr[doubledDistance]);
        }
    }


    /**
     * Routes every badge image through ResourceImageLoader with the adapter's context.
     */
    public final void loadIcon(int resId, ImageView imageView) {
        if (!PatchProxy.proxy(new Object[]{new Integer(resId), imageView}, this, changeQuickRedirect, false, 2522, new Class[]{Integer.TYPE, ImageView.class}, Void.TYPE).isSupported) {
            ResourceImageLoader.loadImage(this.context, resId, imageView);
        }
    }
}
