/*
 * Builds a dialog with a category grid and a channel grid, where each click toggles whether a
 * whole group or a single channel is hidden. When a category gains focus, showChannels fills the
 * channel grid with that group's channels. Clicks go to deleteGroup or deleteChannel, which update
 * the hidden sets in ChannelCacheManager and set the changed flag. When the dialog is dismissed
 * and the flag is set, LiveChannelManager refreshes its channels. A tip overlay shown only the
 * first time takes focus and disappears on any key press, and the back key's action depends on
 * sourceType.
 */
package app.core;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.OnChildSelectedListener;
import androidx.leanback.widget.VerticalGridView;

import com.ralredor.tvcore.epg.model.CategoryUtils;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import core.ChannelController;

/**
 * Keeps both grids, their adapters and some focus bookkeeping as fields, so that the anonymous
 * listeners set up in bindViews and showChannels can reach them through ChannelManagerDialog.this.
 */
public class ChannelManagerDialog extends BaseDialogFragment {
    /**
     * Each method and listener first passes its arguments to PatchProxy with this redirect; when
     * the returned result is supported, that result is used and the rest of the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public VerticalGridView categoryGrid;
    public DeleteGroupAdapter categoryAdapter;
    public TextView noChannelTip;
    public DelChannelListAdapter channelAdapter;
    public VerticalGridView channelGrid;
    public FrameLayout tipFrame;
    public ImageView tipImage;
    /**
     * Last focus state applied to a category item; a focus event with the same state does not
     * rebind the item again.
     */
    public boolean groupChecked = false;
    /**
     * Same role as groupChecked, but for items in the channel grid.
     */
    public boolean channelChecked = false;
    /**
     * Set once a delete or restore passes its guards; it decides whether dismissing the dialog
     * refreshes the channel list.
     */
    public boolean changed = false;
    /**
     * Selects the back-key action: 2 and 1 each send a menu broadcast with a different menu id,
     * and any other value calls reportDelete.
     */
    public int sourceType;
    /**
     * Item view of the most recently focused category; the up-key handler uses it as the origin
     * for its focus search.
     */
    public View focusTarget;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the proxy handles the call, its view is returned and no layout, key or dismiss
        // listener is installed.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 109, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // The root is inflated without a parent, so the layout's own root parameters are not
        // resolved against a container.
        View root = inflater.inflate(R.layout.dialog_channel_manager, null);
        // 绑定数据
        bindViews(root);

        // The listener is set on the dialog itself, so it sees keys before the focused grid item
        // does.
        getBaseDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{dialog, new Integer(keyCode), event}, this, changeQuickRedirect, false, 116, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
                // Reacts only to ACTION_DOWN, so a back press runs its action once and not again
                // on release.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    // While the first-run tip is showing, back does nothing here; the listener
                    // returns false and default back handling still takes place.
                    if (ChannelManagerDialog.this.tipFrame.getVisibility() != View.VISIBLE) {
                        if (ChannelManagerDialog.this.sourceType == 2) {
                            Intent intent = new Intent("com.ralredor.base.actoin.SHOW_MENU");
                            intent.putExtra("com.ralredor.base.param.MENU_ID", "0-chaMan");
                            BroadcastHelper.from(ChannelManagerDialog.this.context).send(intent);
                        } else if (ChannelManagerDialog.this.sourceType == 1) {
                            Intent intent2 = new Intent("com.ralredor.base.actoin.SHOW_MENU");
                            intent2.putExtra("com.ralredor.base.param.MENU_ID", "4-chaMan");
                            BroadcastHelper.from(ChannelManagerDialog.this.context).send(intent2);
                        } else {
                            // Reached for any sourceType other than 1 or 2, including the default
                            // 0 when setSourceType was never called.
                            ChannelManagerDialog.this.reportDelete();
                        }
                    }
                } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP && !LoginManager.getInstance().isVipExpired() && ChannelManagerDialog.this.categoryGrid.hasFocus()) {
                    // 向上已无可聚焦的分类时回到第一个分类
                    View newFocus = null;
                    // 33 is View.FOCUS_UP; the search looks for a focusable view above the last
                    // focused category inside the category grid.
                    if (ChannelManagerDialog.this.focusTarget != null) {
                        newFocus = FocusFinder.getInstance().findNextFocus(ChannelManagerDialog.this.categoryGrid, ChannelManagerDialog.this.focusTarget, 33);
                    }
                    // When there is no starting view or nothing focusable above it, focus jumps to
                    // position 0 and the key is consumed, so focus cannot leave the grid upward.
                    if (ChannelManagerDialog.this.focusTarget == null || newFocus == null) {
                        ChannelManagerDialog.this.categoryGrid.setSelectedPosition(0);
                        ChannelManagerDialog.this.categoryGrid.requestFocus();
                        return true;
                    }
                    // A view exists above, so the key is left to normal focus movement.
                    return false;
                }
                return false;
            }
        });

        setOnDismissListener(new DialogDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 119, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Refreshing only after a change avoids reloading channels when the user just
                // browsed the lists.
                if (ChannelManagerDialog.this.changed) {
                    LiveChannelManager.getInstance().refreshChannels();
                }
            }
        });
        return root;
    }

    /**
     * Unregisters the del_channel module; called on back when sourceType is neither 1 nor 2.
     */
    public final void reportDelete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 115, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ModuleRegistry.unregister("del_channel");
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 110, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // The flags are reset on every resume, so the next focus event always differs from the
        // stored state and rebinds its item.
        this.channelChecked = false;
        this.groupChecked = false;
        this.changed = false;
        // The tip overlay takes focus first when it is visible; otherwise focus goes to the
        // category grid.
        if (this.tipFrame.getVisibility() == View.VISIBLE) {
            this.tipFrame.requestFocus();
        } else {
            this.categoryGrid.requestFocus();
        }
    }

    /**
     * Must be called before the user presses back to pick the broadcast branch; the field is only
     * read in the back-key handler.
     */
    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * Looks up the views, installs selection, click, focus and key listeners, loads the groups,
     * and shows the tip the first time. onCreateView calls it before installing the dialog key
     * listener.
     */
    public void bindViews(View root) {
        if (PatchProxy.proxy(new Object[]{root}, this, changeQuickRedirect, false, 111, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.categoryGrid = (VerticalGridView) root.findViewById(R.id.vgv_category);
        this.noChannelTip = (TextView) root.findViewById(R.id.tv_no_channel_tip);
        this.channelGrid = (VerticalGridView) root.findViewById(R.id.vgv_channel);
        this.tipFrame = (FrameLayout) root.findViewById(R.id.frame_tip);
        this.tipImage = (ImageView) root.findViewById(R.id.iv_tip);
        TextView tvChaManTitle = (TextView) root.findViewById(R.id.tv_manager_title);
        // The title text depends on whether the VIP entitlement has expired; the same check turns
        // off the up-key focus handling.
        if (LoginManager.getInstance().isVipExpired()) {
            tvChaManTitle.setText("权益到期后恢复频道");
        } else {
            tvChaManTitle.setText("部分分类仅会员删除");
        }
        this.categoryGrid.setOnChildSelectedListener(new OnChildSelectedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChildSelected(ViewGroup parent, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 120, new Class[]{ViewGroup.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Stores the new position, then rebinds both the old and the new item so that only
                // one of them is drawn as selected. The previous position is read before
                // setSelectedPosition overwrites it.
                if (ChannelManagerDialog.this.categoryAdapter != null) {
                    int preSelectedPosition = ChannelManagerDialog.this.categoryAdapter.getSelectedPosition();
                    ChannelManagerDialog.this.categoryAdapter.setSelectedPosition(position);
                    DeleteGroupAdapter.GroupViewHolder preGroupHolder = (DeleteGroupAdapter.GroupViewHolder) ChannelManagerDialog.this.categoryAdapter.getItem(preSelectedPosition);
                    ChannelManagerDialog.this.categoryAdapter.bindItem(preGroupHolder, ChannelManagerDialog.this.categoryGrid.hasFocus(), preSelectedPosition);
                    DeleteGroupAdapter.GroupViewHolder nextGroupHolder = (DeleteGroupAdapter.GroupViewHolder) ChannelManagerDialog.this.categoryAdapter.getItem(position);
                    ChannelManagerDialog.this.categoryAdapter.bindItem(nextGroupHolder, ChannelManagerDialog.this.categoryGrid.hasFocus(), position);
                }
            }
        });
        this.channelGrid.setOnChildSelectedListener(new OnChildSelectedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChildSelected(ViewGroup parent, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 121, new Class[]{ViewGroup.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Same two-step rebind as the category grid, so the highlight moves from the old
                // channel row to the new one.
                if (ChannelManagerDialog.this.channelAdapter != null) {
                    int preSelectedPosition = ChannelManagerDialog.this.channelAdapter.getSelectedPosition();
                    ChannelManagerDialog.this.channelAdapter.setSelectedPosition(position);
                    DelChannelListAdapter.ChannelViewHolder preChannelHolder = (DelChannelListAdapter.ChannelViewHolder) ChannelManagerDialog.this.channelAdapter.getItem(preSelectedPosition);
                    ChannelManagerDialog.this.channelAdapter.bindItem(preChannelHolder, ChannelManagerDialog.this.channelGrid.hasFocus(), preSelectedPosition);
                    DelChannelListAdapter.ChannelViewHolder nextChannelHolder = (DelChannelListAdapter.ChannelViewHolder) ChannelManagerDialog.this.channelAdapter.getItem(position);
                    ChannelManagerDialog.this.channelAdapter.bindItem(nextChannelHolder, ChannelManagerDialog.this.channelGrid.hasFocus(), position);
                }
            }
        });
        // The adapter and its listeners are created only once per dialog instance; later calls
        // reuse it and only reload data.
        if (this.categoryAdapter == null) {
            if (this.categoryAdapter == null) {
                this.categoryAdapter = new DeleteGroupAdapter(this.context);
            }
            this.categoryAdapter.setOnItemClickListener(new ItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onItemClick(View itemView, int position, BaseItemAdapter.BaseViewHolder holder, Object item) {
                    if (PatchProxy.proxy(new Object[]{itemView, new Integer(position), holder, item}, this, changeQuickRedirect, false, 122, new Class[]{View.class, Integer.TYPE, BaseItemAdapter.BaseViewHolder.class, Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Both adapters are redrawn after a successful toggle, because hiding a group
                    // also changes how its channels are shown. deleteGroup returns false for a
                    // null group or the playing group, and then nothing is redrawn.
                    if (ChannelManagerDialog.this.deleteGroup((ChannelGroupOuterClass.ChannelGroup) item)) {
                        ChannelManagerDialog.this.categoryAdapter.notifyDataSetChanged();
                        ChannelManagerDialog.this.channelAdapter.notifyDataSetChanged();
                    }
                }
            });
            this.categoryAdapter.setFocusChangeListener(new FocusChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFocusChange(View itemView, BaseItemAdapter.BaseViewHolder holder, Object item, int position, boolean hasFocus) {
                    if (PatchProxy.proxy(new Object[]{itemView, holder, item, new Integer(position), new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 123, new Class[]{View.class, BaseItemAdapter.BaseViewHolder.class, Object.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Focusing a category records its view for the up-key search and loads its
                    // channels. showChannels skips reloading when that group is already shown.
                    if (hasFocus) {
                        ChannelManagerDialog.this.focusTarget = holder.itemView;
                        ChannelManagerDialog.this.showChannels((ChannelGroupOuterClass.ChannelGroup) item);
                    }
                    // For example, a focus gain while groupChecked is already true does not
                    // rebind, but the loss that follows rebinds and stores false.
                    if (hasFocus != ChannelManagerDialog.this.groupChecked) {
                        ChannelManagerDialog.this.categoryAdapter.bindItem((DeleteGroupAdapter.GroupViewHolder) holder, hasFocus, position);
                        ChannelManagerDialog.this.groupChecked = hasFocus;
                    }
                }
            });
            this.categoryAdapter.setOnItemKeyListener(new FocusMoveListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onFocusMove(View itemView, BaseItemAdapter.BaseViewHolder holder, int move) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{itemView, holder, new Integer(move)}, this, changeQuickRedirect, false, 124, new Class[]{View.class, BaseItemAdapter.BaseViewHolder.class, Integer.TYPE}, Boolean.TYPE);
                    if (result.isSupported) {
                        return ((Boolean) result.result).booleanValue();
                    }
                    // Move code 0 is consumed with no focus change, which keeps focus inside the
                    // category grid for that move.
                    if (move == 0) {
                        return true;
                    }
                    // Move code 2 passes focus to the channel grid only when it is visible and has
                    // children; it is consumed either way, so focus never lands on the empty-list
                    // tip.
                    if (move == 2) {
                        if (ChannelManagerDialog.this.channelGrid.getVisibility() == View.VISIBLE && ChannelManagerDialog.this.channelGrid.getChildCount() > 0) {
                            ChannelManagerDialog.this.channelGrid.requestFocus();
                        }
                        return true;
                    }
                    return false;
                }
            });
        }
        // The adapter is set again and refilled with LiveChannelManager's current groups on each
        // call.
        this.categoryGrid.setAdapter(this.categoryAdapter);
        this.categoryAdapter.replaceAll(LiveChannelManager.getInstance().getGroups());
        this.categoryAdapter.notifyDataSetChanged();
        // The shown flag is saved before the tip is displayed, so the tip appears only once even
        // when the dialog is closed right away.
        if (!ChannelCacheManager.getInstance(this.context).isTipShowed()) {
            ChannelCacheManager.getInstance(this.context).setTipShowed(true);
            this.tipFrame.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(getContext(), R.drawable.del_channel_tip, this.tipImage);
            this.tipFrame.setOnKeyListener(new View.OnKeyListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onKey(View view, int keyCode, KeyEvent event) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{view, new Integer(keyCode), event}, this, changeQuickRedirect, false, 125, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return ((Boolean) result.result).booleanValue();
                    }
                    // Any key pressed down hides the tip and moves focus to the categories.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        ChannelManagerDialog.this.tipFrame.setVisibility(View.GONE);
                        ChannelManagerDialog.this.categoryGrid.requestFocus();
                    }
                    // Returns true for every key and action, so no key press passes through the
                    // tip, including the release of the key that closed it.
                    return true;
                }
            });
        }
    }

    /**
     * Fills the channel grid with the given group's channels, creating the channel adapter and its
     * listeners on first use.
     */
    public final void showChannels(ChannelGroupOuterClass.ChannelGroup group) {
        if (PatchProxy.proxy(new Object[]{group}, this, changeQuickRedirect, false, 112, new Class[]{ChannelGroupOuterClass.ChannelGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        // Does nothing for a null group, or when this group is already bound and the grid is
        // visible. After an empty group, the grid is hidden, so focusing that group again runs the
        // lookup again.
        if (group != null && (this.channelAdapter == null || this.channelAdapter.getChannelGroup() != group || this.channelGrid.getVisibility() != View.VISIBLE)) {
            if (this.channelAdapter == null) {
                if (this.channelAdapter == null) {
                    this.channelAdapter = new DelChannelListAdapter(this.context);
                }
                this.channelAdapter.setOnItemClickListener(new ItemClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onItemClick(View itemView, int position, BaseItemAdapter.BaseViewHolder holder, Object item) {
                        if (PatchProxy.proxy(new Object[]{itemView, new Integer(position), holder, item}, this, changeQuickRedirect, false, 126, new Class[]{View.class, Integer.TYPE, BaseItemAdapter.BaseViewHolder.class, Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (ChannelManagerDialog.this.deleteChannel((ChannelGroupOuterClass.Channel) item)) {
                            ChannelManagerDialog.this.channelAdapter.notifyDataSetChanged();
                            ChannelManagerDialog.this.categoryAdapter.notifyDataSetChanged();
                        }
                    }
                });
                // Uses channelChecked the same way the category focus listener uses groupChecked,
                // so a channel item is rebound only when its focus state changes.
                this.channelAdapter.setFocusChangeListener(new FocusChangeListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onFocusChange(View itemView, BaseItemAdapter.BaseViewHolder holder, Object item, int position, boolean hasFocus) {
                        if (PatchProxy.proxy(new Object[]{itemView, holder, item, new Integer(position), new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 117, new Class[]{View.class, BaseItemAdapter.BaseViewHolder.class, Object.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (hasFocus != ChannelManagerDialog.this.channelChecked) {
                            ChannelManagerDialog.this.channelAdapter.bindItem((DelChannelListAdapter.ChannelViewHolder) holder, hasFocus, position);
                            ChannelManagerDialog.this.channelChecked = hasFocus;
                        }
                    }
                });
                this.channelAdapter.setOnItemKeyListener(new FocusMoveListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean onFocusMove(View itemView, BaseItemAdapter.BaseViewHolder holder, int move) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemView, holder, new Integer(move)}, this, changeQuickRedirect, false, 118, new Class[]{View.class, BaseItemAdapter.BaseViewHolder.class, Integer.TYPE}, Boolean.TYPE);
                        if (result.isSupported) {
                            return ((Boolean) result.result).booleanValue();
                        }
                        // Move code 0 sends focus back to the category grid; code 2 is consumed
                        // with no focus change, and all other codes fall through.
                        if (move == 0) {
                            ChannelManagerDialog.this.categoryGrid.requestFocus();
                            return true;
                        }
                        return move == 2;
                    }
                });
                // The adapter is attached only once, in the same block that creates it.
                this.channelGrid.setAdapter(this.channelAdapter);
            }
            List<ChannelGroupOuterClass.Channel> list = LiveChannelManager.getInstance().getAllChannels(group);
            // A null list is treated like an empty one: the empty-list text is shown and the grid
            // is hidden.
            if (list != null && !list.isEmpty()) {
                this.noChannelTip.setVisibility(View.GONE);
                this.channelGrid.setVisibility(View.VISIBLE);
                // The group is stored on the adapter before the list is replaced, because
                // deleteChannel reads the group back from the adapter.
                this.channelAdapter.setChannelGroup(group);
                this.channelAdapter.replaceAll(LiveChannelManager.getInstance().getAllChannels(group));
                // Each newly shown group starts its selection at the first channel.
                this.channelGrid.setSelectedPosition(0);
                this.channelAdapter.notifyDataSetChanged();
                return;
            }
            this.noChannelTip.setText("暂无频道");
            this.noChannelTip.setVisibility(View.VISIBLE);
            this.channelGrid.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles whether a whole group is hidden and returns true when a toggle took place, which
     * tells the click listener to redraw both grids.
     */
    public final boolean deleteGroup(ChannelGroupOuterClass.ChannelGroup group) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{group}, this, changeQuickRedirect, false, 113, new Class[]{ChannelGroupOuterClass.ChannelGroup.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (group == null) {
            return false;
        }
        // When no group is playing, the type is the empty string, which lets any group through the
        // next check.
        String currentGroupType = ChannelController.getCurrentGroup() == null ? "" : ChannelController.getCurrentGroup().getType();
        // The group that is now playing is never toggled; types are compared ignoring case, so
        // "News" and "news" count as the same group.
        if (!StringUtils.isEmpty(currentGroupType) && currentGroupType.equalsIgnoreCase(group.getType())) {
            ToastUtils.showIconToast(this.context, "不能删除正在播放频道分类", 0, 0.0f);
            return false;
        }
        // Set before either branch, so a restore marks the dialog as changed just like a delete
        // does.
        this.changed = true;
        // When isDeletable is true, the group is taken out of the deleted-group set (the tracker
        // is called with false). Otherwise the else branch adds it (tracker called with true).
        if (ChannelCacheManager.getInstance(this.context).isDeletable(group.getType())) {
            EventTracker.trackDelRecoveryGroupChannel(group, null, false);
            ChannelCacheManager.getInstance(this.context).removeDelGroup(group.getType());
            List<ChannelGroupOuterClass.Channel> channels = LiveChannelManager.getInstance().getAllChannels(group);
            // On restore, every hidden channel of the group is collected as a type-and-id key and
            // removed in one call, so the whole group returns with all its channels visible.
            if (channels != null && !channels.isEmpty()) {
                Set<String> delChannelSet = new HashSet<>();
                for (ChannelGroupOuterClass.Channel channel : channels) {
                    if (channel != null && ChannelCacheManager.getInstance(this.context).isChannelHidden(channel.getId(), group.getType())) {
                        delChannelSet.add(ChannelCacheManager.buildCacheKey(group.getType(), channel.getId()));
                    }
                }
                ChannelCacheManager.getInstance(this.context).removeDelChannels(delChannelSet);
            }
        } else {
            EventTracker.trackDelRecoveryGroupChannel(group, null, true);
            ChannelCacheManager.getInstance(this.context).addDelGroup(group.getType());
        }
        return true;
    }

    /**
     * Toggles whether one channel of the group bound to the channel adapter is hidden. Returns
     * false for a null channel, no bound group, or the channel that is now playing.
     */
    public final boolean deleteChannel(ChannelGroupOuterClass.Channel channel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 114, new Class[]{ChannelGroupOuterClass.Channel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The group comes from the adapter and not from the channel, so showChannels must have
        // bound a group first.
        ChannelGroupOuterClass.ChannelGroup group = this.channelAdapter == null ? null : this.channelAdapter.getChannelGroup();
        if (channel == null || group == null) {
            return false;
        }
        // When this flag is true, any channel, not only the one playing, falls under the
        // playing-group check below. It needs the clicked channel to pass isGoodChannel, the
        // playing channel to be a favorite, and the playing group to pass isFindCategory.
        boolean playingCanDelete = DiscoveryManager.isGoodChannel(channel) && FavoriteChannelManager.getInstance().isFavorite(ChannelController.getCurrentChannel()) && CategoryUtils.isFindCategory(ChannelController.getCurrentGroup());
        if (ChannelController.getCurrentChannel() != null && !StringUtils.isEmpty(ChannelController.getCurrentChannel().getId()) && (ChannelController.getCurrentChannel().getId().equals(channel.getId()) || playingCanDelete)) {
            String currentGroupType = ChannelController.getCurrentGroup() == null ? "" : ChannelController.getCurrentGroup().getType();
            // Refusal needs both conditions: a matching channel id (or playingCanDelete) and a
            // playing group type equal to this group's type, ignoring case. The same channel id in
            // another group can still be toggled.
            if (!StringUtils.isEmpty(currentGroupType) && currentGroupType.equalsIgnoreCase(group.getType())) {
                ToastUtils.showIconToast(this.context, "不能删除正在播放频道", 0, 0.0f);
                return false;
            }
        }
        // Set after the playing guard but before either branch, so a restore also triggers a
        // refresh on dismiss.
        this.changed = true;
        if (ChannelCacheManager.getInstance(this.context).isChannelHidden(channel.getId(), group.getType())) {
            EventTracker.trackDelRecoveryGroupChannel(group, channel, false);
            // Channels of a group that passes isGoodCategory go through FavoriteChannelManager's
            // pending list and not through the cache keys; the method returns there.
            if (CategoryUtils.isGoodCategory(group)) {
                FavoriteChannelManager.getInstance().removePending(channel);
                return true;
            }
            // Restoring one channel of a hidden group: the group flag is cleared, and all other
            // channels not hidden yet are added as hidden keys. For example, in a hidden group of
            // channels A, B and C, restoring B leaves A and C hidden and only B visible.
            if (ChannelCacheManager.getInstance(this.context).isDeletable(group.getType())) {
                ChannelCacheManager.getInstance(this.context).removeDelGroup(group.getType());
                List<ChannelGroupOuterClass.Channel> channels = LiveChannelManager.getInstance().getAllChannels(group);
                if (channels != null && !channels.isEmpty()) {
                    Set<String> delChannelSet = new HashSet<>();
                    for (ChannelGroupOuterClass.Channel channel1 : channels) {
                        if (channel1 != null && !channel1.equals(channel) && !ChannelCacheManager.getInstance(this.context).isChannelHidden(channel1.getId(), group.getType())) {
                            delChannelSet.add(ChannelCacheManager.buildCacheKey(group.getType(), channel1.getId()));
                        }
                    }
                    ChannelCacheManager.getInstance(this.context).addDelChannels(delChannelSet);
                }
            }
            // The restored channel's own key is always removed, whether or not its group was
            // hidden.
            ChannelCacheManager.getInstance(this.context).removeDelChannel(ChannelCacheManager.buildCacheKey(group.getType(), channel.getId()));
        } else {
            EventTracker.trackDelRecoveryGroupChannel(group, channel, true);
            // Hiding in a group that passes isGoodCategory is handled by adding the channel to
            // FavoriteChannelManager's pending list; no cache key is written.
            if (CategoryUtils.isGoodCategory(group)) {
                FavoriteChannelManager.getInstance().addPending(channel);
                return true;
            }
            // The key is written before the scan below, so the scan counts the clicked channel as
            // hidden.
            ChannelCacheManager.getInstance(this.context).addDelChannel(ChannelCacheManager.buildCacheKey(group.getType(), channel.getId()));
            List<ChannelGroupOuterClass.Channel> channels2 = LiveChannelManager.getInstance().getAllChannels(group);
            // 收藏分类或分类下仍有未隐藏频道时，不隐藏整个分类
            boolean haveUserChannel = CategoryUtils.isFavoriteCategory(group);
            if (channels2 != null && !channels2.isEmpty() && !haveUserChannel) {
                Iterator<ChannelGroupOuterClass.Channel> it = channels2.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    ChannelGroupOuterClass.Channel channel2 = it.next();
                    // Stops at the first channel that is not hidden. For example, hiding the last
                    // visible one of three channels finds none left, so the group is hidden as
                    // well.
                    if (channel2 != null && !ChannelCacheManager.getInstance(this.context).isChannelHidden(channel2.getId(), group.getType())) {
                        haveUserChannel = true;
                        break;
                    }
                }
            }
            // The group is hidden only when the scan found no visible channel and the group is not
            // the favorite category. An empty or null channel list with a non-favorite group also
            // hides the group.
            if (!haveUserChannel) {
                ChannelCacheManager.getInstance(this.context).addDelGroup(group.getType());
            }
        }
        return true;
    }
}
