/*
 * Drives a vertical grid of channels inside a menu fragment: it binds the views, builds the
 * adapter once, and renders data that ChannelListPresenter pushes back through onPage, onChannels,
 * onChannelsLoaded and onFailure. Clicks, long clicks, focus changes and D-pad keys from the
 * adapter are sent back to the controller, and HotChannel wrappers are unwrapped to their Channel
 * first. Set the button listeners before bindViews, and call bindViews before attachAdapter;
 * attachAdapter then registers this panel with the controller. The group type (favorite, custom,
 * or CategoryUtils.isRebo) decides which of the grid, the empty-state layout, the custom button
 * and the channel-management row are visible.
 */
package app.core;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.VerticalGridView;

import androidx.leanback.widget.OnChildSelectedListener;

import app.core.ItemBridge.ItemEventDelegate;
import app.core.ItemBridge.ItemHolder;
import app.core.ItemDelegate.ItemViewHolder;

import com.ralredor.tvcore.epg.model.CategoryUtils;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.hot.entity.HotChannel;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.ixvonex.run.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the grid and adapter listener interfaces itself, so selection, focus, touch and key
 * events from the channel grid all arrive in the methods of this class.
 */
public class ChannelListPanel extends CollapsibleView implements OnChildSelectedListener,ChannelCallback, ItemFocusListener,
        WheelItemListener, OnItemKeyListener, HotChannelCallback {
     /**
      * Null until initAdapter first runs; after that the same adapter is reused for every group
      * and page.
      */
     public ChannelListAdapter channelAdapter;
     public VerticalGridView channelListView;
     public TextView deleteTipText;
     public LinearLayout linearChannelMan;
     public FrameLayout frameChannelMan;
     public RelativeLayout noDataLayout;
     public TextView noDataText;
     public ImageView negativeImage;
     public Button customButton;
     /**
      * Scaled from the p_530 dimension in bindViews and returned as the collapsed height, so it
      * reads 0 until bindViews has run.
      */
     public int cardWidth;
     /**
      * Source of channel data and the target of item selection, click and focus decisions;
      * presenter below only receives show and dismiss calls.
      */
     public ChannelListPresenter controller;
     public MenuLifecycle presenter;
     /**
      * Handed to the adapter by onFailure; this class never adds to it.
      */
     public List<Object> items = new ArrayList<>();
     /**
      * Created lazily in onPage and reused; its callbacks are removed before each new page, so
      * only the newest target position is applied.
      */
     public SelectPositionTask selectPositionTask;
     public View.OnClickListener buttonClickListener;
     public View.OnKeyListener buttonKeyListener;

     /**
      * Whenever an item view is bound, its alpha is reapplied from the adapter's selection state,
      * so recycled views do not keep the look of an earlier position.
      */
     public ItemEventDelegate itemSelectListener = new ItemEventDelegate() {

          @Override
          public void onItemAdded(ItemHolder event) {
               super.onItemAdded(event);
          }

          @Override
          public void onItemBound(ItemHolder event) {
               super.onItemBound(event);
               int pos = event.getPosition();
               channelAdapter.setItemAlpha(pos, event.getHolder());
          }
     };

     /**
      * Posted to the grid so that the selection is applied on a later pass, after setData has
      * handed the adapter its new rows; pendingPosition stays -1 until setPosition is called.
      */
     public class SelectPositionTask implements Runnable {

          public int pendingPosition = -1;

          public void setPosition(int position) {
               pendingPosition = position;
          }

          @Override
          public void run() {
               if (pendingPosition < 0)
                    return;
               
               // The count is re-read at run time because the data may have changed since posting;
               // a pending 12 against 10 items is simply ignored.
               if (pendingPosition < channelAdapter.getItemCount()) {
                    channelListView.setSelectedPosition(pendingPosition);
               }
          }
     }

     public ChannelListPanel(Fragment fragment, ViewGroup parentView, ChannelListPresenter presenter) {
          super(parentView, fragment);
          this.controller = presenter;
     }


     /**
      * The adapter and its listeners are created only once, but the channel group is refreshed on
      * every call, which is why onPage and onChannelsLoaded call this method again before setData.
      */
     public final void initAdapter() {
          if (channelAdapter == null) {
               channelAdapter = new ChannelListAdapter(view.getContext());
               channelAdapter.holder.setDelegate(itemSelectListener);
               channelAdapter.setWheelItemListener(new WheelItemListener() {
                    @Override
                    public void onItemClick(View view, int position, ItemViewHolder itemViewHolder, Object item) {
                         // Wheel clicks go to controller.onItemClick with the plain Channel; touch
                         // clicks instead reach this panel's onItemClick, which calls
                         // handleItemClick.
                         if (item instanceof HotChannel) {
                              item = ((HotChannel) item).getChannel();
                         }

                         controller.onItemClick(item,position);
                    }
               });
               channelAdapter.setItemFocusListener((ItemFocusListener) this);
               channelAdapter.holder.setItemTouchListener((WheelItemListener) this);
               channelAdapter.setOnItemKeyListener((OnItemKeyListener) this);
               channelAdapter.holder.setItemLongClickListener(new ItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(View view, int position, ItemViewHolder itemViewHolder, Object item) {
                         // The long click is consumed only when the controller reports that it
                         // removed the item from favorites; otherwise it falls through to default
                         // handling.
                         if (controller.removeFavorite(item, position)) {
                              return true;
                         }
                         return false;
                    }
               });
               channelAdapter.holder.setKeyRepeatInterval(80);
          }

          if (fragment instanceof ChannelMenuFragment) {
               channelAdapter.setChannelGroup(((ChannelMenuFragment) fragment).categoryModel.getCurrentGroup());
          }
     }

     /**
      * Needs bindViews first because it uses channelListView. A null item animator turns off
      * change animations, and controller.setView comes last so data callbacks arrive after the
      * adapter is attached.
      */
     public void attachAdapter() {
          channelListView.setItemAnimator(null);
          channelListView.setOnChildSelectedListener(this);
          initAdapter();
          channelListView.setAdapter(channelAdapter);
          controller.setView(this);
     }

     @Override
     public int getExpandedHeight() {
          return 0;
     }

     /**
      * True only when item 0 is a HotChannel, which is the type onChannelsLoaded supplies; a
      * non-empty list of plain Channel entries still returns false.
      */
     public boolean hasChannels() {
          return (channelAdapter.getItem(0) != null)
                      && (channelAdapter.getItem(0) instanceof HotChannel);
     }
    public boolean isListVisible() {
        return channelListView != null && channelListView.getVisibility() == View.VISIBLE;
    }

    public void requestListFocus(){
        channelListView.requestFocus();
    }
    /**
     * Checks run in a fixed order: the management row for a visible favorite group while the
     * player is not busy, then the grid, then the custom button in the empty state. A group for
     * which CategoryUtils.isRebo holds reports true without moving focus.
     */
    public boolean requestEntryFocus(int currentPage){
        if (CategoryUtils.isFavoriteCategory(controller.getCurrentGroup()) && linearChannelMan != null && frameChannelMan.getVisibility() == View.VISIBLE && !controller.isPlayerBusy()) {
            linearChannelMan.requestFocus();
            return true;
        }

        if (channelListView != null && channelListView.getVisibility() == View.VISIBLE) {
            // Posted so that the selected position is read after any pending layout of the grid.
            channelListView.post(new Runnable() {
                @Override
                public void run() {
                    int index = channelListView.getSelectedPosition();
                    Object item = channelAdapter.getItem(index);
                    if (item != null && item instanceof ChannelGroupOuterClass.Channel) {
                        ChannelGroupOuterClass.Channel channel = (ChannelGroupOuterClass.Channel) item;
                        // An event channel at the selection pushes focus one row further; for
                        // example, if row 0 is an event channel, row 1 is selected and focused.
                        if (ChannelUtils.isEventChannel(channel)) {
                            index++;
                        }
                    }
                    channelListView.setSelectedPosition(index);
                    channelListView.requestFocus();
                }
            });
            return true;
        } else if (noDataLayout.getVisibility() == View.VISIBLE && customButton.getVisibility() == View.VISIBLE) {
            customButton.requestFocus();
            return true;
        } else if (controller.getCurrentGroup() != null && CategoryUtils.isRebo(controller.getCurrentGroup())) {
            return true;
        }
        return false;

    }

    public void setButtonClickListener(View.OnClickListener listener)
    {
        buttonClickListener = listener;
    }

    public void setButtonKeyListener(View.OnKeyListener listener){
        buttonKeyListener = listener;
    }

    public void setPresenter(MenuLifecycle presenter){
        this.presenter = presenter;
    }

    @Override
    public int getCollapsedHeight() {
        return cardWidth;
    }

    /**
     * The button listeners are read at this point, so setButtonClickListener and
     * setButtonKeyListener must be called first; setting them later does not reach the button.
     */
    public void bindViews(View view){
        this.view = view;
        linearChannelMan = (LinearLayout)findChildView(view, R.id.linear_channel_man);
        frameChannelMan = (FrameLayout)findChildView(view, R.id.frame_channel_man);
        channelListView = (VerticalGridView)findChildView(view,R.id.vgv_channel_list);
        deleteTipText = (TextView) findChildView(view,R.id.tv_delete_tip);
        noDataLayout = (RelativeLayout)findChildView(view,R.id.relative_channel_no_data);
        noDataText = (TextView)findChildView(view,R.id.tv_no_date_content_favorite);
        customButton = (Button)findChildView(view, R.id.btn_enter_custom);
        customButton.setOnClickListener(buttonClickListener);
        customButton.setOnKeyListener(buttonKeyListener);

        linearChannelMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When not logged in, the tip text is swapped for five seconds; in both branches
                // the manager dialog still opens.
                if (!LoginManager.getInstance().isLoggedIn()) {
                    deleteTipText.setText("请先登录");
                    deleteTipText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            deleteTipText.setText("删除频道");
                        }
                    }, 5000);
                } else {
                    deleteTipText.setText("删除频道");
                }

                controller.showChannelManagerDialog();
            }
        });
        linearChannelMan.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the management row gains focus, the controller clears the preview area and
                // shows the discovery page.
                if (hasFocus){
                    controller.showEmpty();
                    controller.showDiscoveryPage();
                }

            }
        });
        linearChannelMan.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {

                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        // Up first tries to move to the previous group and focus the grid; if
                        // there is none, focus is moved in direction 1 from the row.
                        if (controller.switchToPreviousGroup()) {
                            channelListView.requestFocus();
                        } else {
                            ViewUtils.moveFocus(linearChannelMan, 1);
                        }

                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {

                        // Down enters the grid only when it is visible and has laid-out children,
                        // refreshing the content first; otherwise focusChannel(3) decides where
                        // focus goes.
                        if (channelListView.getVisibility() == View.VISIBLE && channelListView.getChildCount() > 0) {
                            controller.refreshContent();
                            channelListView.requestFocus();
                        } else {
                            controller.focusChannel(3);
                        }

                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        controller.focusChannel(0);
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        controller.showChannelManagerDialog();
                        return true;
                    }
                }

                // All four D-pad keys are consumed for every action, including key-up, so default
                // focus search never moves focus away from the row.
                if ((keyCode == KeyEvent.KEYCODE_DPAD_UP)
                        || (keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
                        || (keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
                        || (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
                        ) {
                    return true;
                }

                return false;
            }
        });

        // The p_530 dimension is scaled through ScreenAdapter.scaleHeight to give cardWidth.
        int width = (int) view.getResources().getDimension(R.dimen.p_530);
        cardWidth = ScreenAdapter.getInstance().scaleHeight(width);
        int height = (int) view.getResources().getDimension(R.dimen.p_260);
        height = ScreenAdapter.getInstance().scaleHeight(height);
        negativeImage = (ImageView) findChildView(view,R.id.iv_channel_negative);
    }



    /**
     * Same as requestEntryFocus except the first check: the management row wins when the host's
     * second menu argument is "chaMan" and the row is visible, whatever the group or player state.
     * Requires the fragment to be a MenuHostFragment.
     */
    public boolean requestFocusOnCategory(int currentPage) {
        String[] tags = ((MenuHostFragment)fragment).getMenuArgs();
        if (tags != null && tags.length > 1 && "chaMan".equals(tags[1]) && frameChannelMan.getVisibility() == View.VISIBLE) {
            linearChannelMan.requestFocus();
            return true;
        }

        if (channelListView != null && channelListView.getVisibility() == View.VISIBLE) {
            channelListView.post(new Runnable() {
                @Override
                public void run() {
                    int index = channelListView.getSelectedPosition();
                    Object item = channelAdapter.getItem(index);
                    if (item != null && item instanceof ChannelGroupOuterClass.Channel) {
                        ChannelGroupOuterClass.Channel channel = (ChannelGroupOuterClass.Channel) item;
                        if (ChannelUtils.isEventChannel(channel)) {
                            index++;
                        }
                    }
                    channelListView.setSelectedPosition(index);
                    channelListView.requestFocus();
                }
            });
            return true;
        } else if (noDataLayout.getVisibility() == View.VISIBLE && customButton.getVisibility() == View.VISIBLE) {
            customButton.requestFocus();
            return true;
        } else if (controller.getCurrentGroup() != null && CategoryUtils.isRebo(controller.getCurrentGroup())) {
            return true;
        }
        return false;
    }

    @Override
    public void onChannelsLoaded(List<HotChannel> channels) {
        // Acts only for the group for which CategoryUtils.isRebo holds; with no current group, or
        // any other group, the loaded list is dropped.
        ChannelGroupOuterClass.ChannelGroup group = controller.getCurrentGroup();
        if (group == null) {
            return;
        }

        if (CategoryUtils.isRebo(group)) {
            frameChannelMan.setVisibility(View.GONE);
            if (channels != null && channels.size() > 0) {
                ChannelGroupOuterClass.Channel channel = controller.getCurrentChannel();
                // The current channel's index in the hot list is used, falling back to 0; if the
                // channel is missing, the -1 result becomes 0.
                int position = channel != null ? HotPresenter.indexOfChannel(channel) : -1;
                if (position <= -1) {
                    position = 0;
                }

                initAdapter();
                channelAdapter.setChannelGroup(controller.getCurrentGroup());
                channelAdapter.setData(channels);
                channelListView.setSelectedPosition(position);
                channelAdapter.notifyDataSetChanged();

                channelListView.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);

                channelListView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Focus is taken only if nothing in parentLayout already holds it, so an
                        // open panel does not lose its focus on reload.
                        if (!parentLayout.hasFocus()) {
                            channelListView.requestFocus();
                        }
                    }
                });
            } else {
                channelListView.setVisibility(View.GONE);
                customButton.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                noDataText.setText(R.string.playbill_content_null);

                if (!parentLayout.hasFocus()) {
                    channelListView.requestFocus();
                    controller.focusChannel(0);
                }
            }
        }
    }

    @Override
    public void onFailure() {
        // Dismisses the presenter and swaps the adapter's data for items, refreshing the grid.
        presenter.onDismiss();
        channelAdapter.setData(items);
        channelAdapter.notifyDataSetChanged();
    }

    @Override
    public void onChannels(List<ChannelGroupOuterClass.Channel> channels) {

        // An empty or null list resets channel focus and shows the empty state with the
        // no-favorite tip, with the custom button hidden.
        if (channels == null || channels.isEmpty()) {
            controller.focusChannel(0);

            channelListView.setVisibility(View.GONE);
            customButton.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            noDataText.setText(R.string.no_favorite_tip);
            return;
        }

        noDataLayout.setVisibility(View.GONE);
        channelListView.setVisibility(View.VISIBLE);
        channelAdapter.setData(channels);
    }

    @Override
    public void onPage(int id, List<ChannelGroupOuterClass.Channel> channelList) {
        ChannelGroupOuterClass.ChannelGroup group = controller.getCurrentGroup();
        if (group == null) {
            return;
        }

        // Cancels a selection still pending from an earlier page, so it cannot land on the new
        // data.
        channelListView.removeCallbacks(selectPositionTask);

        presenter.onShow();

        // Favorite groups show the management row and hide the negative image; every other group
        // does the reverse.
        if (CategoryUtils.isFavoriteCategory(group)) {
            frameChannelMan.setVisibility(View.VISIBLE);
            negativeImage.setVisibility(View.INVISIBLE);
        } else {
            frameChannelMan.setVisibility(View.GONE);
            negativeImage.setVisibility(View.VISIBLE);
        }

        if (channelList != null && channelList.size() > 0) {
            // The tip drawable is loaded into negativeImage even when data is present; for
            // favorite groups that view stays invisible.
            ImageLoader.loadImage(view.getContext(), R.drawable.ic_no_date_tip, negativeImage);
            noDataLayout.setVisibility(View.GONE);
            channelListView.setVisibility(View.VISIBLE);

            initAdapter();
            channelAdapter.setChannelGroup(controller.getCurrentGroup());
            channelAdapter.setData(channelList);

            if (selectPositionTask == null) {
                selectPositionTask = new SelectPositionTask();
            }

            // The page id is used directly as the row to select, once the posted task runs.
            selectPositionTask.setPosition(id);
            channelListView.post(selectPositionTask);

        }
        else {
            channelListView.setVisibility(View.GONE);
            customButton.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);

            if (CategoryUtils.isFavoriteCategory(controller.getCurrentGroup())) {
                // The empty-favorite text depends on whether the cache manager marks this group
                // type as deletable.
                if (ChannelCacheManager.getInstance(view.getContext()).isDeletable(group.getType())) {
                    noDataText.setText(R.string.del_favorite_tip);
                } else {
                    noDataText.setText(R.string.no_favorite_tip);
                }
            } else if (CategoryUtils.isCustomCategory(controller.getCurrentGroup())) {
                // Only custom groups show customButton in the empty state; every other branch
                // keeps it hidden.
                noDataText.setText(R.string.no_custom_tip);
                customButton.setVisibility(View.VISIBLE);
            } else {
                noDataText.setText(R.string.playbill_content_null);
            }
        }
    }

    @Override
    public void onChildSelected(ViewGroup parent, View view, int position, long id) {
        // A null view or negative position means there is no real selection, so nothing is
        // updated.
        if (view == null || position < 0) {
            return;
        }
        // The selection is recorded before the alphas are refreshed, so every visible item dims or
        // brightens against the new row.
        channelAdapter.setSelectedPosition(position);
        channelAdapter.updateItemAlphas();

        // The controller is told only when the selected child lacks focus; a focused child already
        // reports through onItemFocusChange, which also calls onItemSelected.
        if (!view.hasFocus()) {
            Object item = channelAdapter.getItem(position);
            if (item instanceof HotChannel) {
                item = ((HotChannel) item).getChannel();
            }

            controller.onItemSelected(item, position);
        }
    }

    public void notifyChannelSelected(ChannelGroupOuterClass.ChannelGroup group, ChannelGroupOuterClass.Channel channel) {
        if (controller != null) {
            controller.attachView(this, group, channel);
        }
    }

    @Override
    public void onItemClick(View view, int position, ItemViewHolder viewHolder, Object item) {
        if (item instanceof HotChannel) {
            item = ((HotChannel) item).getChannel();
        }

        controller.handleItemClick(item, position);
    }

    @Override
    public void onItemFocusChange(View card, ItemViewHolder viewHolder, Object item, int position, boolean hasFocus) {
        if (hasFocus) {
            // Requires the fragment to be a ChannelMenuFragment. For a logged-in user, the
            // fragment's data area is hidden and an analytics event is reported on each focus
            // gain.
            if (((ChannelMenuFragment)fragment).isUserLoggedIn()) {
                ((ChannelMenuFragment)fragment).setDataVisible(false);

                UmengEventTracker.reportEvent(fragment.getContext(), "main_menu_channel_focused");
            }

            if (item == null || viewHolder == null) {
                return;
            }

            if (item instanceof HotChannel) {
                item = ((HotChannel) item).getChannel();
            }

            if (item instanceof ChannelGroupOuterClass.Channel) {
                ChannelGroupOuterClass.Channel channel = (ChannelGroupOuterClass.Channel) item;

                // The channel name is tracked only when the discovery manager's visible list
                // contains this channel.
                if (DiscoveryManager.getInstance().getVisibleChannels().contains(channel)) {
                    EventTracker.trackUseGoodLook(channel.getName());
                }
            }

            controller.onItemSelected(item, position);
            // On focus gain the item is drawn as selected and focused; on focus loss it stays
            // selected only if it is still the grid's selected position.
            channelAdapter.bindChannelItem(viewHolder, true, true, controller.isPlayerBusy());
        } else {
            channelAdapter.bindChannelItem(viewHolder, (position == channelListView.getSelectedPosition()), false, controller.isPlayerBusy());
        }
    }

    /**
     * Up in a favorite group moves to the management row first. Next, controller.focusChannel may
     * consume the key. Otherwise left and right just move focus, while up and down try to switch
     * group before moving focus. Any unknown direction returns false.
     */
    @Override
    public boolean onItemKey(View view, ItemViewHolder viewHolder, int direction) {
        // Directions: 0 = left, 1 = up, 3 = down.
        if (direction == 1 && CategoryUtils.isFavoriteCategory(controller.getCurrentGroup())) {
            linearChannelMan.requestFocus();
            return true;
        }

        if (controller.focusChannel(direction)) {
            return true;
        }

        switch (direction) {
            case 0:
            case 2:
                ViewUtils.moveFocus(channelListView, direction);
                break;
            case 1:
                if (controller.switchToPreviousGroup()) {
                    channelListView.requestFocus();
                }
                else {
                    ViewUtils.moveFocus(channelListView, direction);
                }
                break;

            case 3:
                if (controller.switchToNextGroup()) {
                    channelListView.requestFocus();
                }
                else {
                    ViewUtils.moveFocus(channelListView, direction);
                }

                break;

            default:
                return false;
        }

        return true;
    }
}
