/*
 * Runs a full-screen TV dialog for album playback with three rows: a like button row, a paged
 * play-list grid and a history grid, moved between with the D-pad. onCreateView calls initViews,
 * which finds the views, wires both adapters and the listeners, loads the play list and history
 * when the current channel's id is "album-", and opens on the play tab. The tab methods set
 * currentMode (0 like, 1 play, 2 history), and that mode decides which adapter selectAlbum and
 * onItemClick update. When the selection nears the end of the play grid, checkLoadMore requests
 * the next page of 30 and records it in pageIndexMap; applyPageData then appends the result.
 * Handler message 1 hides the dialog 20 seconds after the last item focus, and onDismiss clears
 * the static instance and calls the completion listener.
 */
package app.core;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.OnChildSelectedListener;
import androidx.recyclerview.widget.RecyclerView;

import com.ralredor.newlive.home.LiveVideoActivity;
import com.ralredor.tvcore.config.GlobalSwitchConfig;
import com.ralredor.tvcore.discovery.entity.AlbumEntity;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.ixvonex.run.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import core.ChannelController;

public class AlbumDialog extends BaseDialogFragment implements ItemFocusListener, OnItemKeyListener, WheelItemListener, View.OnFocusChangeListener, OnChildSelectedListener, AlbumClickListener, View.OnClickListener {
    /**
     * The one live dialog. newInstance sets it, and onDismiss clears it only while it still points
     * to the dialog being dismissed.
     */
    public static AlbumDialog instance;
    public List<AlbumEntity> albums;
    public AlbumEntity currentAlbum;
    public AlbumBottomAdapter playAdapter;
    public HorizontalGridView playGrid;
    /**
     * Given to the constructor and called from onDismiss each time the dialog is dismissed.
     */
    public CompletionListener dismissListener;
    public AlbumListAdapter historyAdapter;
    public List<AlbumEntity> historyList;
    public HorizontalGridView historyGrid;
    public LinearLayout historyNodeLayout, likeLayout;
    public TextView likeText;
    public Handler handler;
    public ArrayList<AlbumEntity> albumBuffer;
    public ChannelGroupOuterClass.Channel channel;
    public TextView currentPlayText;
    public Animation clickAnimation;
    /**
     * Holds the last page number requested for each album type. initViews seeds "photoAlbum" with
     * 0, because checkLoadMore and onLoadFailed unbox this value and a missing key would throw.
     */
    public final Map<String, Integer> pageIndexMap = new HashMap<>();

    public ImageView likeImage;
    public TextView likeNodeText,playNodeText,currentPlayLabel,historyNodText,likeTitleText;
    public TextView historyText;
    public String albumType;
    public RelativeLayout historyMode,currentPlayMode,clickMoreMode;
    /**
     * While true, onChildSelected skips the paging check.
     */
    public boolean useHistoryAdapter = false;
    /**
     * Last scroll state reported by scrollListener, which is attached to the play grid only.
     * loadPlayList pushes new data to the play adapter only while this is 0 (idle), so the list is
     * not replaced in the middle of a scroll.
     */
    public int loadStatus = 0;
    /**
     * Set to 0, 1 or 2 by selectLikeTab, selectPlayTab and selectHistoryTab. In selectAlbum, mode
     * 0 updates neither grid.
     */
    public int currentMode = 0;

    /**
     * Play grid height, measured in a post after the first layout. While it is still 0,
     * animateFocusSwitch swaps rows without animating.
     */
    public int itemHeight;
    /**
     * Records every scroll state in loadStatus. When scrolling stops, it finds the last visible
     * child of the grid and calls ScrollHelper.onScrollIdle.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        public boolean scrolledForward = false;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            try {
                loadStatus = newState;
                // 0 is RecyclerView's idle state. The catch swallows any error from the child
                // lookup, such as an empty grid, so the super call below still runs.
                if (newState == 0) {
                    View lastChild = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager == null) {
                        return;
                    }
                    int position = layoutManager.getPosition(lastChild);
                    int itemCount = recyclerView.getLayoutManager().getItemCount();
                    int[] location = new int[2];
                    lastChild.getLocationOnScreen(location);
                    if (itemCount > position) {
                        int edge = location[1] + lastChild.getWidth();
                        ScrollHelper.onScrollIdle(context);
                    }
                }
            } catch (Throwable ignored) {
            }
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // True when the last scroll moved in the positive y direction.
            scrolledForward = dy > 0;
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * Ignored until initViews has created the history grid, because refreshHistory touches the
     * history views and the adapter.
     */
    public void onChannelUpdated(ChannelGroupOuterClass.Channel channel) {
        if (channel != null && this.historyGrid != null) {
            refreshHistory();
        }
    }
    /**
     * Stores the channel only once both grids exist. If they don't, the channel is not recorded at
     * all. The play list is then loaded only for discovery channels.
     */
    public void setChannel(ChannelGroupOuterClass.Channel channel) {
        if (channel != null) {
            HorizontalGridView gridView = playGrid;
            if (gridView != null) {
                HorizontalGridView gridView2 = historyGrid;
                if (gridView2 != null) {
                    this.channel = channel;
                    if (channel.getChannelFunc() == ChannelUtils.FUNCTION_DISCOVERY) {
                        String id = this.channel.getId();
                        // only the album channel has a play list
                        if (!((id.hashCode() == -1415164002 && id.equals("album-")) ? false : true)) {
                            loadPlayList();
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads the animation once and reuses it. clearAnimation restarts it on a repeated click that
     * comes before the last run has finished.
     */
    public final void playClickAnimation(View view) {
        if (this.clickAnimation == null) {
            this.clickAnimation = AnimationUtils.loadAnimation(this.context, R.anim.click_family_scale);
        }
        view.clearAnimation();
        view.startAnimation(this.clickAnimation);
    }

    /**
     * Rebuilds historyList in place from AlbumHistoryManager. For any channel id other than
     * "album-" the list stays empty and the section is hidden. Requires this.channel to be set.
     */
    public final void refreshHistory() {
        if (this.historyList == null) {
            this.historyList = new ArrayList();
        }
        this.historyList.clear();
        String id = this.channel.getId();
        int i = -1;
        if (id.hashCode() == -1415164002 && id.equals("album-")) {
            i = 0;
        }
        if (i == 0) {
            this.albumType = "photoAlbum";
            this.historyList.addAll(AlbumHistoryManager.getInstance(this.context).getEntries());
        }
        // An empty history also makes onItemKey keep focus on the play grid when the move toward
        // history is pressed.
        List<AlbumEntity> list = this.historyList;
        if (list != null && list.size() != 0) {
            this.historyNodeLayout.setVisibility(View.VISIBLE);
            this.historyAdapter.replaceAll(this.historyList);
            return;
        }
        this.historyNodeLayout.setVisibility(View.GONE);
    }
    /**
     * Refills albums from DiscoveryManager when logged in. When logged out it leaves albums empty
     * and resets paging, so the play grid is emptied.
     */
    public final void loadPlayList() {
        if (this.albums == null) {
            this.albums = new ArrayList();
        }
        if (this.albumBuffer == null) {
            this.albumBuffer = new ArrayList<>();
        }
        this.albums.clear();
        String id = this.channel.getId();
        int i3 = -1;
        if (id.hashCode() == -1415164002 && id.equals("album-")) {
            i3 = 0;
        }
        if (i3 == 0) {
            this.albumType = "photoAlbum";
            if (LoginManager.getInstance().isLoggedIn()) {
                int pageCount;
                this.albums.addAll(DiscoveryManager.getInstance().getAlbums());
                // The starting page count is 0 when there are no new albums. Otherwise the count
                // is rounded up, so 65 albums give 65 / 30 = 2 plus 1 for the remainder of 5,
                // which makes 3.
                if (DiscoveryManager.getInstance().getNewAlbums() == null || DiscoveryManager.getInstance().getNewAlbums().isEmpty()) {
                    pageCount = 0;
                } else {
                    // pages of 30 items
                    pageCount = DiscoveryManager.getInstance().getAlbums().size() / 30;
                    if (DiscoveryManager.getInstance().getAlbums().size() % 30 != 0) {
                        pageCount++;
                    }
                }
                this.pageIndexMap.put(this.albumType, Integer.valueOf(pageCount));
            } else {
                // Logged out: clears the new albums, sets the page counter to 0 and clears the
                // current album.
                DiscoveryManager.getInstance().clearNewAlbums();
                this.pageIndexMap.put(this.albumType, Integer.valueOf(0));
                DiscoveryManager.setCurrentAlbum(null);
            }
        }
        // Skipped while the play grid is scrolling. If replaceAll throws, the dialog is closed.
        if (this.loadStatus == 0) {
            try {
                this.playAdapter.replaceAll(this.albums);
            } catch (Exception e) {
                hideDialog();
                e.getMessage();
            }
        }
    }
    /**
     * Sets the height from the scaled value 340 and wires the history adapter. The second
     * setItemMargin call (80) replaces the first, so items end up 80 apart.
     */
    public void initHistoryGrid() {
        ((LinearLayout.LayoutParams) this.historyGrid.getLayoutParams()).height = ScreenAdapter.getInstance().scaleWidth(340);
        if (this.historyAdapter == null) {
            this.historyAdapter = new AlbumListAdapter(this.context);
        }
        this.historyGrid.setItemMargin(60);
        this.historyAdapter.setFocusChangeListener(this);
        this.historyAdapter.setOnItemKeyListener(this);
        this.historyAdapter.setOnItemClickListener(this);
        this.historyGrid.setItemMargin(80);
        this.historyGrid.setAdapter(this.historyAdapter);
    }
    public void initPlayGrid() {
        // Only the play grid gets the scroll listener and the child-selected listener, so only the
        // play list is paged.
        this.playGrid.setOnScrollListener(this.scrollListener);
        ((LinearLayout.LayoutParams) this.playGrid.getLayoutParams()).height = ScreenAdapter.getInstance().scaleWidth(340);
        if (this.playAdapter == null) {
            this.playAdapter = new AlbumBottomAdapter(this.context);
        }
        this.playGrid.setItemMargin(60);
        this.playAdapter.setFocusChangeListener(this);
        this.playAdapter.setOnItemKeyListener(this);
        this.playAdapter.setOnItemClickListener(this);
        this.playGrid.setItemMargin(80);
        this.playGrid.setAdapter(this.playAdapter);
        this.playGrid.setOnChildSelectedListener(this);
    }
    /**
     * Requires the host activity to be LiveVideoActivity. Any other host throws ClassCastException
     * on the cast.
     */
    public ChannelController getPlayerController() {
        return ((LiveVideoActivity) getActivity()).getPlayerController();
    }

    /**
     * An isCollect of 1 is shown as liked. Any other value, including 0, is normalized to -1 and
     * shown as not liked. Does nothing when there is no current album.
     */
    public final void updateLikeState() {
        if (this.currentAlbum == null) {
            return;
        }
        this.likeImage.setVisibility(View.VISIBLE);
        AlbumEntity albumEntity = this.currentAlbum;
        if (albumEntity != null && albumEntity.getIsCollect() == 1) {
            this.likeText.setText("已点赞");
            this.currentAlbum.setIsCollect(1);
            this.likeImage.setImageResource(R.drawable.icon_like_focus);
        } else {
            this.likeText.setText("点赞");
            this.currentAlbum.setIsCollect(-1);
            this.likeImage.setImageResource(R.drawable.ic_unlike);
        }
    }

    /**
     * Highlights the like node and its row and dims the other two. It moves no focus itself;
     * callers do that through switchFocus.
     */
    public final void selectLikeTab() {
        EventTracker.trackAlbumTab("点赞");
        currentMode=0;
        likeNodeText.setBackground(getResources().getDrawable(R.drawable.bg_circle_white));
        playNodeText.setBackground(getResources().getDrawable(R.drawable.bg_circle_white_15));
        historyNodText.setBackground(getResources().getDrawable(R.drawable.bg_circle_white_15));

        clickMoreMode.setBackground(getResources().getDrawable(R.drawable.bg_circle_white_40));
        currentPlayMode.setBackground(null);
        historyMode.setBackground(null);

        likeTitleText.setTextColor(getResources().getColor(R.color.white));
        currentPlayLabel.setTextColor(getResources().getColor(R.color.white_40));
        historyText.setTextColor(getResources().getColor(R.color.white_40));


    }
    /**
     * Besides restyling, it re-reads the current album and selects it with showBottom true. The
     * play grid therefore scrolls to that album before it takes focus.
     */
    public final void selectPlayTab() {
        EventTracker.trackAlbumTab("正在播放");
        currentMode=1;
        likeNodeText.setBackground(getResources().getDrawable(R.drawable.bg_circle_white_15));
        playNodeText.setBackground(getResources().getDrawable(R.drawable.bg_circle_white));
        historyNodText.setBackground(getResources().getDrawable(R.drawable.bg_circle_white_15));
        clickMoreMode.setBackground(null);
        currentPlayMode.setBackground(getResources().getDrawable(R.drawable.bg_circle_white_40));
        historyMode.setBackground(null);


        currentPlayLabel.setTextColor(getResources().getColor(R.color.white));
        likeTitleText.setTextColor(getResources().getColor(R.color.white_40));
        historyText.setTextColor(getResources().getColor(R.color.white_40));

        this.currentAlbum = DiscoveryManager.getCurrentAlbum();
        selectAlbum(currentAlbum, 0, true);
        playGrid.requestFocus();
    }
    /**
     * Same as selectPlayTab but in mode 2. The album is looked up in historyList, and the history
     * grid takes focus.
     */
    public final void selectHistoryTab() {
        EventTracker.trackAlbumTab("历史记录");
        currentMode=2;
        likeNodeText.setBackground(getResources().getDrawable(R.drawable.bg_circle_white_15));
        playNodeText.setBackground(getResources().getDrawable(R.drawable.bg_circle_white_15));
        historyNodText.setBackground(getResources().getDrawable(R.drawable.bg_circle_white));
        clickMoreMode.setBackground(null);
        currentPlayMode.setBackground(null);
        historyMode.setBackground(getResources().getDrawable(R.drawable.bg_circle_white_40));

        historyText.setTextColor(getResources().getColor(R.color.white));
        currentPlayLabel.setTextColor(getResources().getColor(R.color.white_40));
        likeTitleText.setTextColor(getResources().getColor(R.color.white_40));

        this.currentAlbum = DiscoveryManager.getCurrentAlbum();
        selectAlbum(currentAlbum, 0, true);
        historyGrid.requestFocus();
    }

    public void switchFocus(View view, View view2) {
        animateFocusSwitch(view, view2);
    }

    /**
     * The target height is the scaled 90 for the like row and itemHeight for the grids. It
     * animates only when the outgoing view has a height, itemHeight has been measured and the
     * global animation switch is on. Otherwise it swaps visibility and focus at once.
     */
    public void animateFocusSwitch(View fromView, View toView) {
        int targetHeight = toView.getId() == R.id.ll_clickLike ? ScreenAdapter.getInstance().scaleHeight(90)
                : itemHeight;
        if (fromView.getHeight() != 0 && itemHeight > 0
                && GlobalSwitchConfig.getInstance(this.context).isAnimationEnabled()) {
            fromView.setVisibility(View.GONE);
            toView.setVisibility(View.VISIBLE);
            // Example: for the like row with a target of 90, the height runs 45 to 108 to 90 over
            // 400 ms. For a grid the peak equals the target, so it grows from half height to full
            // and then holds.
            int startHeight = targetHeight / 2;
            int peakHeight;
            if (toView.getId() == R.id.ll_clickLike) {
                // overshoot a little before settling on the like row
                peakHeight = (int) (targetHeight * 1.2);
            } else {
                peakHeight = targetHeight;
            }
            startHeightAnimation(startHeight, peakHeight, targetHeight, animator -> {
                ViewGroup.LayoutParams layoutParams = toView.getLayoutParams();
                // The animator yields Integer values. Focus is requested on every frame so it
                // stays on the growing view.
                layoutParams.height = Integer.valueOf(animator.getAnimatedValue().toString());
                toView.setLayoutParams(layoutParams);
                toView.requestFocus();
            }, 400L);
        } else {
            toView.setVisibility(View.VISIBLE);
            toView.requestFocus();
            fromView.setVisibility(View.GONE);
        }
    }

    /**
     * Removes any pending hide message before posting a new one 20000 ms out. Each item that gains
     * focus pushes the auto-hide back.
     */
    public final void resetAutoHideTimer() {
        this.handler.removeMessages(1);
        this.handler.sendEmptyMessageDelayed(1, 20000L);
    }
    /**
     * Unregisters the module and clears the singleton so newInstance builds a fresh dialog. It
     * then notifies the listener and drops any pending hide message.
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        ModuleRegistry.unregister("album_bottom");
        if (instance == this) {
            instance = null;
        }
        CompletionListener completionListener = this.dismissListener;
        if (completionListener != null) {
            completionListener.onComplete();
        }
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeMessages(1);
        }
    }
    /**
     * Only the like row is handled here. The current album is re-read from DiscoveryManager; with
     * none, a toast is shown. An isCollect of -1 or 0 becomes 1, and 1 becomes -1. Any other value
     * is left unchanged and nothing is posted.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_clickLike) {
            AlbumEntity currentAlbum2 = DiscoveryManager.getCurrentAlbum();
            this.currentAlbum = currentAlbum2;
            if (currentAlbum2 == null) {
                ToastUtils.showToast(this.context, R.string.cant_like_banner);
                return;
            }
            playClickAnimation(this.likeLayout);
            if (this.currentAlbum.getIsCollect() == -1 || this.currentAlbum.getIsCollect() == 0) {
                this.currentAlbum.setIsCollect(1);
                EventTracker.trackLikeGalleryVideo("菜单", "点赞");
                this.likeImage.setVisibility(View.VISIBLE);
                this.likeImage.setImageResource(R.drawable.icon_like_focus);
                this.likeText.setText("已点赞");
                DiscoveryManager.getInstance().postCollectState(this.currentAlbum.getKey(), 1);
            } else if (this.currentAlbum.getIsCollect() == 1) {
                this.currentAlbum.setIsCollect(-1);
                EventTracker.trackLikeGalleryVideo("菜单", "取消点赞");
                this.likeText.setText("点赞");
                this.likeImage.setVisibility(View.VISIBLE);
                this.likeImage.setImageResource(R.drawable.ic_unlike);
                DiscoveryManager.getInstance().postCollectState(this.currentAlbum.getKey(), -1);
            }
        }
    }

    @Override
    public boolean onItemKey(View view, ItemDelegate.ItemViewHolder itemViewHolder, int direction) {
        // Direction 1 moves from history to play, or from play to the like row. Direction 3 moves
        // from play to history. Every key is reported as consumed.
        if (direction == 1) {
            if (this.playGrid.hasFocus()) {
                selectLikeTab();
                switchFocus(playGrid, likeLayout);
            } else if (this.historyGrid.hasFocus()) {
                selectPlayTab();
                switchFocus(historyGrid, playGrid);
            }
        } else if (direction == 3) {
            if (this.playGrid.hasFocus()) {
                List<AlbumEntity> list = this.historyList;
                if (list == null || list.size() == 0) {
                    // With no history items the key falls back to default handling instead of
                    // switching tabs.
                    ViewUtils.handleDefaultKey(view, direction);
                } else {
                    selectHistoryTab();
                    switchFocus(playGrid, historyGrid);
                }
            } else {
                ViewUtils.handleDefaultKey(view, direction);
            }
        } else {
            ViewUtils.handleDefaultKey(view, direction);
        }
        return true;
    }


    /**
     * When the like row gains focus, both grids are hidden. switchFocus makes a grid visible again
     * when focus moves back.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (view.getId() == R.id.ll_clickLike) {
            if (hasFocus) {
                this.playGrid.setVisibility(View.GONE);
                this.historyGrid.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Runs only for album channels. A focused play item scales to 1.04, shows its middle info,
     * hides its bottom info and starts the radar; losing focus reverses this. History items swap
     * the two info layouts the other way round.
     */
    @Override
    public void onItemFocusChange(View view, ItemDelegate.ItemViewHolder itemViewHolder, Object item, int position, boolean hasFocus) {
        AlbumListAdapter.AlbumViewHolder itemHolder2;
        if (DiscoveryManager.isAlbumChannel(this.channel)) {
            if (itemViewHolder instanceof AlbumBottomAdapter.AlbumBottomViewHolder) {
                AlbumBottomAdapter.AlbumBottomViewHolder itemHolder3 = (AlbumBottomAdapter.AlbumBottomViewHolder) itemViewHolder;
                ViewUtils.setViewFocused(itemHolder3.bottomUserIcon, itemHolder3.userNameText.hasFocus());
                if (hasFocus) {
                    resetAutoHideTimer();
                    AnimationHelper.scaleTo(itemHolder3.contentLayout, 1.04f);
                    itemHolder3.middleInfoLayout.setVisibility(View.VISIBLE);
                    itemHolder3.bottomInfoLayout.setVisibility(View.GONE);
                    itemHolder3.radarView.setVisibility(View.VISIBLE);
                    itemHolder3.radarView.start();

                } else {
                    itemHolder3.middleInfoLayout.setVisibility(View.GONE);
                    itemHolder3.bottomInfoLayout.setVisibility(View.VISIBLE);
                    AnimationHelper.scaleTo(itemHolder3.contentLayout, 1.0f);
                    itemHolder3.radarView.setVisibility(View.GONE);
                    itemHolder3.radarView.stop();
                }
                this.playAdapter.updateCorners(itemHolder3, hasFocus);
                if (hasFocus) {
                    this.playAdapter.updatePlayingState(itemViewHolder, true, true);
                } else {
                    // After losing focus, an item keeps its playing mark only if it is the grid's
                    // selected position.
                    this.playAdapter.updatePlayingState(itemViewHolder, position == this.playGrid.getSelectedPosition(), false);
                }
            } else if ((itemViewHolder instanceof AlbumListAdapter.AlbumViewHolder) && (itemHolder2 = (AlbumListAdapter.AlbumViewHolder) itemViewHolder) != null) {
                ViewUtils.setViewFocused(itemHolder2.bottomUserIcon, itemHolder2.usernameText.hasFocus());
                if (hasFocus) {
                    resetAutoHideTimer();
                    AnimationHelper.scaleTo(itemHolder2.contentFrame, 1.04f);
                    itemHolder2.bottomInfo.setVisibility(View.VISIBLE);
                    itemHolder2.middleInfo.setVisibility(View.GONE);
                    itemHolder2.radarView.setVisibility(View.VISIBLE);
                    itemHolder2.radarView.start();
                } else {
                    itemHolder2.bottomInfo.setVisibility(View.GONE);
                    itemHolder2.middleInfo.setVisibility(View.VISIBLE);
                    AnimationHelper.scaleTo(itemHolder2.contentFrame, 1.0f);
                    itemHolder2.radarView.setVisibility(View.GONE);
                    itemHolder2.radarView.stop();
                }
                this.historyAdapter.updateCorners(itemHolder2, hasFocus);
            }
        }
    }

    /**
     * Tracks the start from the play list in mode 1 and from history otherwise. It sets the album
     * on the dialog's channel, or on the controller's current channel if only that one is an album
     * channel. It then marks the item selected in the active row and hides the dialog.
     */
    @Override
    public void onItemClick(View view, int position, ItemDelegate.ItemViewHolder itemViewHolder, Object item) {
        String listName;
        boolean isAlbum = item instanceof AlbumEntity;
        if (isAlbum && this.channel != null) {
            if (currentMode == 1) {
                listName = "播放列表";
            } else {
                listName = "历史记录";
            }
            EventTracker.trackStartPlayGalleryVideo(listName, ((AlbumEntity) item).getFname());
            if (ChannelUtils.isAlbum(this.channel) && getPlayerController() != null) {
                getPlayerController().setAlbumForChannel(this.channel, (AlbumEntity) item);
            } else if (ChannelUtils.isAlbum(ChannelController.getCurrentChannel()) && getPlayerController() != null) {
                getPlayerController().setAlbumForChannel(ChannelController.getCurrentChannel(), (AlbumEntity) item);
            }
        }
        if (isAlbum) {
            DiscoveryManager.getInstance().clearDirty();
            DiscoveryManager.setCurrentAlbum((AlbumEntity) item);
            if (this.currentMode != 2) {
                this.playAdapter.changeSelection(position);
                this.playAdapter.notifyDataSetChanged();
            } else {
                this.historyAdapter.updateSelection(position);
                this.historyAdapter.notifyDataSetChanged();
            }
            hideDialog();
        }
    }


    /**
     * Pages only album channels, and only from the play adapter.
     */
    @Override
    public void onChildSelected(ViewGroup viewGroup, View view, int position, long id) {
        Object itemAt;
        if (ChannelUtils.isAlbum(this.channel) && !this.useHistoryAdapter && (itemAt = this.playAdapter.getItemAt(position)) != null && (itemAt instanceof AlbumEntity)) {
            checkLoadMore(position, (AlbumEntity) itemAt);
        }
    }
    /**
     * Example: with 60 items, a selection at position 50 passes the within-10 test, so nextPage =
     * 60 / 30 + 1 = 3. No request is made while the latest batch of new albums has fewer than 30
     * items.
     */
    public final void checkLoadMore(int position, AlbumEntity albumEntity) {
        // load the next page of 30 once the selection gets within 10 items of the end
        if (DiscoveryManager.getInstance().getNewAlbums().size() < 30 || position < this.playAdapter.getItemCount() - 10) {
            return;
        }
        int nextPage = (this.playAdapter.getItemCount() / 30) + 1;
        // Recording the page before fetching it keeps later selections from requesting the same
        // page again while it is pending.
        if (this.pageIndexMap.get(this.albumType).intValue() != nextPage) {
            this.pageIndexMap.put(this.albumType, Integer.valueOf(nextPage));
            loadAlbumPage(nextPage, albumEntity.getGlobalId());
        }
    }

    /**
     * The callback drops results whose type or page no longer matches, or whose list is null.
     */
    public final void loadAlbumPage(final int page, String globalId) {
        DiscoveryManager.getInstance().fetchAlbumPage(this.albumType, page, globalId, new AlbumListCallback() {
            @Override
            public void onAlbumsLoaded(List<AlbumEntity> list, int loadedPage, String loadedType) {
                if (loadedType.equals(AlbumDialog.this.albumType) && page == loadedPage && list != null) {
                    AlbumDialog.this.applyPageData(loadedPage, list);
                }
            }

            @Override
            public void onLoadFailed() {
                // Steps the recorded page back by one, not below 0. With 3 recorded this becomes
                // 2, so the next checkLoadMore computes 3 again and retries.
                int intValue = ((Integer) AlbumDialog.this.pageIndexMap.get(AlbumDialog.this.albumType)).intValue() - 1;
                if (intValue < 0) {
                    intValue = 0;
                }
                AlbumDialog.this.pageIndexMap.put(AlbumDialog.this.albumType, Integer.valueOf(intValue));
            }
        });
    }
    /**
     * Posted to the play grid with a 50 ms delay, so the adapter changes run on the UI thread.
     */
    public final void applyPageData(final int page, final List<AlbumEntity> list) {
        this.playGrid.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Page 1 replaces the list. Later pages append, and the change is reported from
                // (page - 1) * 30, for example from 60 for page 3.
                if (page == 1) {
                    AlbumDialog.this.playAdapter.replaceAll(list);
                } else {
                    AlbumDialog.this.playAdapter.itemList.addAll(AlbumDialog.this.playAdapter.itemList.size(), list);
                    AlbumDialog.this.playAdapter.notifyItemRangeChanged((page - 1) * 30, list.size());
                }
            }
        }, 50L);
    }

    /**
     * Created after initViews. A Handler built without a Looper uses the creating thread's looper,
     * here the UI thread from onCreateView.
     */
    public final void initHandler() {
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                // message 1 hides the dialog after a period without focus changes
                if (message.what == 1) {
                    AlbumDialog.this.hideDialog();
                }
                super.handleMessage(message);
            }
        };
    }

    /**
     * Matches by key equality and equal type and returns the first match. When nothing matches it
     * returns 0, so the selection falls to the first item. A null album or list throws, which
     * selectAlbum swallows.
     */
    public final int indexOfAlbum(AlbumEntity albumEntity, List<AlbumEntity> list) {
        int foundIndex = -1;
        for (int index = 0; index < list.size(); index++) {
            if (albumEntity.getKey().equals(list.get(index).getKey()) && albumEntity.getType() == list.get(index).getType()) {
                foundIndex = index;
                break;
            }
        }
        if (foundIndex != -1) {
            return foundIndex;
        }
        return 0;
    }

    public static AlbumDialog newInstance(CompletionListener completionListener) {
        // Only the first call since the last dismissal builds the dialog. Later calls return the
        // existing instance without showing it again.
        if (instance == null) {
            AlbumDialog albumDialog = new AlbumDialog(completionListener);
            instance = albumDialog;
            // Style 0 is DialogFragment.STYLE_NORMAL, used with the dialog's own theme.
            albumDialog.setStyle(0, R.style.FullScreenDialogFragmentTheme);
        }
        return instance;
    }


    /**
     * Called through the selection listener registered with DiscoveryManager. It updates the
     * highlight without scrolling the grid.
     */
    @Override
    public void onAlbumClick(AlbumEntity albumEntity, int index) {
        selectAlbum(albumEntity, index, false);
    }

    /**
     * A non-null album becomes DiscoveryManager's current album. With showBottom false only the
     * adapter highlight moves; with true the grid also scrolls to the album and records its
     * selected position. Any exception leaves the selection unchanged.
     */
    public final void selectAlbum(AlbumEntity albumEntity, int index, boolean showBottom) {
        if (albumEntity != null) {
            DiscoveryManager.setCurrentAlbum(albumEntity);
        }
        try {
            if (currentMode == 2) {
                int indexOfAlbum2 = indexOfAlbum(albumEntity, this.historyList);
                this.historyAdapter.updateSelection(indexOfAlbum2);
                if (showBottom) {
                    this.historyGrid.setSelectedPosition(indexOfAlbum2);
                    this.historyAdapter.setSelectedPosition(indexOfAlbum2);
                }
            } else if (currentMode == 1) {
                int indexOfAlbum = indexOfAlbum(albumEntity, this.albums);
                this.playAdapter.changeSelection(indexOfAlbum);

                if (showBottom) {
                    this.playGrid.setSelectedPosition(indexOfAlbum);
                    this.playAdapter.setSelectedPosition(indexOfAlbum);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public AlbumDialog(CompletionListener completionListener) {
        this.dismissListener = completionListener;
    }


    /**
     * Inflates without a parent view, then wires everything in initViews before the auto-hide
     * handler is created.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
            View inflate = layoutInflater.inflate(R.layout.dialog_album_hs, null);

            initViews(inflate);
            initHandler();
            return inflate;
    }


    /**
     * Animates linearly through the three values, start to peak in the first half of the duration
     * and peak to end in the second.
     */
    public static void startHeightAnimation(int start, int peak, int end, ValueAnimator.AnimatorUpdateListener listener, long duration) {
        ValueAnimator ofInt = ValueAnimator.ofInt(start, peak, end);
        ofInt.setDuration(duration);
        ofInt.setInterpolator(new LinearInterpolator());
        ofInt.addUpdateListener(listener);
        ofInt.start();
    }


    /**
     * The order matters: views, adapters and the paging seed must exist before setChannel and
     * onChannelUpdated load data into them. selectPlayTab then needs the play list already loaded
     * to find the current album.
     */
    public void initViews(View view){
        DiscoveryManager.getInstance().setSelectionListener(this::onAlbumClick);
        this.playGrid = (HorizontalGridView) view.findViewById(R.id.rl_album_play);
        this.historyNodeLayout = (LinearLayout)view.findViewById(R.id.ll_history_node);
        this.historyGrid =  (HorizontalGridView) view.findViewById(R.id.rl_album_history);
        this.currentPlayText = (TextView) view.findViewById(R.id.tv_current_play);
        this.likeLayout = (LinearLayout)view.findViewById(R.id.ll_clickLike);
        this.likeNodeText = (TextView) view.findViewById(R.id.tv_clicklike_nod);
        this.likeImage = (ImageView) view.findViewById(R.id.im_like);
        this.likeText =  (TextView) view.findViewById(R.id.tv_like);
        this.likeTitleText = (TextView) view.findViewById(R.id.tv_like_title);
        this.historyText = (TextView) view.findViewById(R.id.tv_history);
        this.currentPlayLabel = (TextView) view.findViewById(R.id.tv_current_play);
        this.playNodeText = (TextView) view.findViewById(R.id.tv_play_nod);
        this.historyNodText = (TextView) view.findViewById(R.id.tv_history_nod);
        this.clickMoreMode = (RelativeLayout)view.findViewById(R.id.rl_clickmore_mode);
        this.currentPlayMode = (RelativeLayout)view.findViewById(R.id.rl_currentplay_mode);
        this.historyMode = (RelativeLayout)view.findViewById(R.id.rl_history_mode);


        this.likeLayout.setOnClickListener(this);
        this.likeLayout.setOnFocusChangeListener(this);
        this.currentPlayText.setOnFocusChangeListener(this);
        this.currentPlayText.setOnClickListener(this);
        initPlayGrid();
        initHistoryGrid();
        this.pageIndexMap.put("photoAlbum", 0);
        this.likeLayout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // D-pad down on the like row moves back to the play list
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                    AlbumDialog.this.selectPlayTab();
                    AlbumDialog.this.switchFocus(AlbumDialog.this.likeLayout, AlbumDialog.this.playGrid);
                    return true;
                }
                return false;
            }
        });
        // Shows the like state of the album that was playing when the dialog opened.
        this.currentAlbum = DiscoveryManager.getCurrentAlbum();
        updateLikeState();
        setChannel(ChannelController.getCurrentChannel());
        onChannelUpdated(ChannelController.getCurrentChannel());
        // The dialog always opens with the play grid showing and the like row hidden.
        this.playGrid.setVisibility(View.VISIBLE);
        this.likeLayout.setVisibility(View.GONE);
        selectPlayTab();
        this.playGrid.requestFocus();
        // Runs after layout, when the grid has a real height. Until then itemHeight stays 0 and
        // row switches are not animated.
        this.playGrid.post(new Runnable() {
            @Override
            public void run() {
                AlbumDialog.this.itemHeight = AlbumDialog.this.playGrid.getHeight();
            }
        });
    }

}
