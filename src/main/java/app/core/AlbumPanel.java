/*
 * Drives a leanback VerticalGridView that shows either the user's albums or a list of favourite
 * channels, depending on which discovery channel reaches onChannelChanged. Album data comes from
 * DiscoveryManager: loadAlbums seeds the grid from its cached list, and requestAlbums fetches
 * further 30-item pages whose results are appended through applyPageDelayed, while pageIndexes
 * records the last page asked for under albumKey. Selection and focus are kept in step across the
 * grid, SmallTheaterAdapter and DiscoveryManager's current album, and a QR image from
 * showAlbumLogin fills the empty album state. initView must run first, because it creates the
 * adapters and finds every view the other methods use. Most methods open with a PatchProxy check
 * that, when supported, skips the rest of the body.
 */
package app.core;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.OnChildSelectedListener;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.ralredor.tvcore.discovery.entity.AlbumEntity;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import core.FavoriteManager;

public class AlbumPanel extends CollapsibleView
        implements OnChildSelectedListener,
        ItemFocusListener,
        WheelItemListener,
        OnItemKeyListener,
        AlbumSelectionListener {

    /**
     * Shared by every PatchProxy check in this class; the anonymous callbacks declare their own
     * field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ChannelGroupOuterClass.Channel channel;
    /**
     * Album list built by loadAlbums from DiscoveryManager's cache; onFocusRequest searches it to
     * restore the selection, while later pages go straight into the adapter's itemList instead.
     */
    public ArrayList<AlbumEntity> albums;
    /**
     * Receives clicks and non-paging keys from the grid, and supplies the highlight flag used when
     * a favourite channel item gains focus.
     */
    public final RecommendPresenter clickHandler;

    public LinearLayout qrLayout;
    public ImageView qrImage;
    public TextView emptyText;
    public VerticalGridView gridView;
    public SmallTheaterAdapter albumAdapter;
    public ChannelListAdapter channelAdapter;

    /**
     * Set in initView from the scaled p_530 dimension and returned as the collapsed height, so it
     * stays 0 until initView runs.
     */
    public int cardWidth;

    /**
     * Key under which pages are requested and counted; the shown code only ever assigns
     * "photoAlbum", and responses carrying any other key are ignored.
     */
    public String albumKey = "photoAlbum";
    /**
     * Gate for the load-more branch of onItemKey: onScrolled and any non-idle scroll state clear
     * it, and only a downward scroll that settles with the last child touching the screen bottom
     * sets it again.
     */
    public boolean loadMoreEnabled = true;
    /**
     * Last page requested per key; loadMoreIfNeeded unboxes the entry for albumKey, so it must
     * hold a value before the first selection event.
     */
    public final Map<String, Integer> pageIndexes = new HashMap<>();
    /**
     * Only ever created empty in loadAlbums and never filled in the shown code.
     */
    public List<AlbumEntity> pendingAlbums;
    /**
     * Running total of the albums received through requestAlbums, restarted whenever page 1
     * arrives; applyPageDelayed passes it to updateEmptyState.
     */
    public List<AlbumEntity> pagedAlbums;

    /**
     * Views and adapters are not ready here; they are created in initView, which must run before
     * any call that reaches them.
     */
    public AlbumPanel(Fragment fragment, ViewGroup root, RecommendPresenter handler) {
        super(root, fragment);
        clickHandler = handler;
        // Registers the panel with DiscoveryManager as its selection listener, the route by which
        // onAlbumClick can reach selectAlbum.
        DiscoveryManager.getInstance().setSelectionListener(this);

        // Seeds the page counter so the first loadMoreIfNeeded comparison finds an entry instead
        // of unboxing null.
        pageIndexes.put("photoAlbum", 0);
    }

    /**
     * Switches the shared grid to favourite channels; the album adapter keeps its items and can be
     * swapped back in by loadAlbums.
     */
    public final void showChannelList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2642, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        gridView.setAdapter(channelAdapter);

        List<ChannelGroupOuterClass.Channel> favChannels = FavoriteManager.getInstance().getFavoriteChannels();
        channelAdapter.setData(favChannels);
        // A null or empty favourites list shows the empty-state text; the QR layout is album-only,
        // so it is hidden in both cases.
        if (favChannels == null || favChannels.isEmpty()) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
        }
        qrLayout.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the album grid from DiscoveryManager's cached albums, restores the current album's
     * selection and falls back to requesting page 1 when nothing is cached.
     */
    public final void loadAlbums() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2643, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The grid is shared with showChannelList, so the album adapter has to be reattached
        // before its items are set.
        gridView.setAdapter(albumAdapter);

        if (this.albums == null) {
            this.albums = new ArrayList<>();
        }
        if (this.pendingAlbums == null) {
            this.pendingAlbums = new ArrayList<>();
        }
        // Cleared before the channel check, so with no channel the method returns early and leaves
        // albums empty without updating the adapter.
        this.albums.clear();

        // With no channel the adapter keeps whatever items it already had.
        if (channel == null) {
            return;
        }
        switch (this.channel.getId()) {
            case "album-":
                albumKey = "photoAlbum";
                // Signed out, the cached new albums, page counter and current album are all reset,
                // so nothing from an earlier session survives in the list.
                if (LoginManager.getInstance().isLoggedIn()) {
                    if (this.albums == null) {
                        this.albums = new ArrayList<>();
                    }

                    this.albums.addAll(DiscoveryManager.getInstance().getAlbums());

                    if (DiscoveryManager.getInstance().getNewAlbums() != null && !DiscoveryManager.getInstance().getNewAlbums().isEmpty()) {
                        // Page count is rounded up to whole 30-item pages: 65 cached albums give
                        // 65 / 30 = 2, and the remainder of 5 raises it to 3.
                        int page = DiscoveryManager.getInstance().getAlbums().size() / 30;
                        if (DiscoveryManager.getInstance().getAlbums().size() % 30 != 0) {
                            page++;
                        }
                        pageIndexes.put(albumKey, page);
                    } else {
                        pageIndexes.put(albumKey, 0);
                    }
                } else {
                    DiscoveryManager.getInstance().clearNewAlbums();
                    pageIndexes.put(albumKey, 0);
                    DiscoveryManager.setCurrentAlbum(null);
                }
                break;
        }
        // Setting the items before restoring the selection makes the indexOf position valid for
        // the grid and the adapter alike.
        albumAdapter.setItems(albums);
        // Uses equality with albums in the rebuilt list; a current album that is no longer present
        // leaves the selection untouched.
        AlbumEntity selected = DiscoveryManager.getCurrentAlbum();
        if (selected != null) {
            int position = albums.indexOf(selected);
            if (position != -1) {
                gridView.setSelectedPosition(position);
                albumAdapter.setSelectedPosition(position);
            }
        }
        updateEmptyState(albums);
        // An empty list after reloading asks for page 1 with an empty id; its result arrives later
        // through applyPageDelayed.
        if (this.albums == null || this.albums.isEmpty()) {
            requestAlbums(1, "");
        }
    }

    /**
     * For an album channel, shows the QR layout only when the given list is empty and hides the
     * empty text. For any other channel it hides only the QR layout.
     */
    public final void updateEmptyState(List<AlbumEntity> albums) {
        if (PatchProxy.proxy(new Object[]{albums}, this, changeQuickRedirect, false, 2644, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (DiscoveryManager.isAlbumChannel(channel)) {
            if (albums.isEmpty()) {
                qrLayout.setVisibility(View.VISIBLE);
            } else {
                qrLayout.setVisibility(View.GONE);
            }
            emptyText.setVisibility(View.GONE);
            // Runs on every album-channel call, whether or not the list is empty, so the QR image
            // is requested again each time.
            loadQrCode();
        } else {
            qrLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Asks DiscoveryManager for the album login image; the callback puts the bitmap into qrImage
     * and reloads the album list when onLoad fires.
     */
    public final void loadQrCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2650, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DiscoveryManager.getInstance().showAlbumLogin(new ResultCallback() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onImage(Bitmap bitmap, Map<String, String> extra) {
                if (PatchProxy.proxy(new Object[]{bitmap, extra}, this, changeQuickRedirect, false, 2658, new Class[]{Bitmap.class, Map.class}, Void.TYPE).isSupported) {
                    return;
                }
                qrImage.setImageBitmap(bitmap);
            }

            @Override
            public void onClose() {
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onShow() {
            }

            @Override
            public void onHide() {
            }

            @Override
            public void onLoad() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2659, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Reloading can end in updateEmptyState, which calls loadQrCode again and
                // registers a fresh callback.
                loadAlbums();
            }

            @Override
            public int getCode() {
                return 20;
            }
        });
    }

    /**
     * Requests the next page when the selection nears the end of a list whose latest page was
     * full.
     */
    public final void loadMoreIfNeeded(int position, AlbumEntity entity) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(position), entity}, this, changeQuickRedirect, false, 2645, new Class[]{Integer.TYPE, AlbumEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both must hold: the cached new-album list has at least 30 entries, and the position
        // falls within the last 10 items; with 60 items that means position 50 or later.
        if (DiscoveryManager.getInstance().getNewAlbums().size() >= 30 && position >= this.albumAdapter.getItemCount() - 10) {
            // Next page is the number of full pages plus one: 60 items give 60 / 30 + 1 = 3.
            int pageIndex = (this.albumAdapter.getItemCount() / 30) + 1;
            // Repeated selections near the end compute the same page, so this check keeps each
            // page from being requested more than once; onLoadFailed moves the counter back so
            // that a retry can pass.
            if (pageIndexes.get(albumKey).intValue() != pageIndex) {
                pageIndexes.put(albumKey, pageIndex);
                // The id of the album at the selected position travels with the page request.
                requestAlbums(pageIndex, entity.getGlobalId());
            }
        }
    }

    /**
     * Applies a received page 50 ms later on the panel's view; nothing happens when no channel is
     * set.
     */
    public final void applyPageDelayed(int page, List<AlbumEntity> albums) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(page), albums}, this, changeQuickRedirect, false, 2646, new Class[]{Integer.TYPE, List.class}, Void.TYPE).isSupported || channel == null) {
            return;
        }
        this.view.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2655, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Page 1 replaces the adapter's items; any later page is appended to itemList and
                // refreshed from offset (page - 1) * 30, so page 2 with 30 albums refreshes items
                // 30 to 59.
                if (page == 1) {
                    albumAdapter.setItems(albums);
                } else {
                    albumAdapter.itemList.addAll(albumAdapter.itemList.size(), albums);
                    albumAdapter.notifyItemRangeChanged((page - 1) * 30, albums.size());
                }

                // Only the album channel refreshes its empty state, using the running pagedAlbums
                // total rather than the single page just added.
                switch (channel.getId()) {
                    case "album-":
                        updateEmptyState(pagedAlbums);
                        break;
                }
            }
        }, 50L);
    }

    /**
     * Fetches one page for albumKey; page and id go to DiscoveryManager, and the captured page is
     * checked again when the response arrives.
     */
    public final void requestAlbums(int page, String id) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(page), id}, this, changeQuickRedirect, false, 2648, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        DiscoveryManager.getInstance().fetchAlbumPage(albumKey, page, id, new AlbumListCallback() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAlbumsLoaded(List<AlbumEntity> pageAlbums, int currentPage, String key) {
                if (PatchProxy.proxy(new Object[]{pageAlbums, Integer.valueOf(currentPage), key}, this, changeQuickRedirect, false, 2656, new Class[]{List.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Restarts the running total before the staleness check, so any page-1 response
                // clears it even if it is then discarded.
                if (pagedAlbums == null || currentPage == 1) {
                    pagedAlbums = new ArrayList();
                }
                // Drops responses for another key, for a page other than the one this call asked
                // for, or with no list; pagedAlbums is not extended in those cases.
                if (!key.equals(albumKey) || page != currentPage || pageAlbums == null) {
                    return;
                }
                pagedAlbums.addAll(pageAlbums);
                applyPageDelayed(currentPage, pageAlbums);
            }

            @Override
            public void onLoadFailed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2657, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // Steps the counter back by one, never below 0 (3 becomes 2, 0 stays 0), so
                    // loadMoreIfNeeded can ask for that page again.
                    int temp = pageIndexes.get(albumKey).intValue() - 1;
                    if (temp < 0) {
                        temp = 0;
                    }
                    pageIndexes.put(albumKey, temp);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
    }

    /**
     * Moves the selection to the given position in both the adapter and the grid; a null entry
     * keeps DiscoveryManager's current album as it is.
     */
    public final void selectAlbum(AlbumEntity entry, int position) {
        if (PatchProxy.proxy(new Object[]{entry, Integer.valueOf(position)}, this, changeQuickRedirect, false, 2647, new Class[]{AlbumEntity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (entry != null) {
            DiscoveryManager.setCurrentAlbum(entry);
        }
        albumAdapter.setSelectedPosition(position);
        gridView.setSelectedPosition(position);
        // Both state flags come from the grid's focus, so the selected item is drawn as focused
        // only while the grid holds focus.
        albumAdapter.updateItemState(albumAdapter.getItem(position), gridView.hasFocus(), gridView.hasFocus());
    }

    @Override
    public boolean isExpanded() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2635, new Class[0], Boolean.TYPE);
        // Uses the proxied Boolean when the check is supported, otherwise the CollapsibleView
        // result.
        return result.isSupported ? ((Boolean) result.result).booleanValue() : super.isExpanded();
    }

    @Override
    public int getExpandedHeight() {
        return 0;
    }

    @Override
    public int getCollapsedHeight() {
        // Returns the scaled card dimension computed in initView.
        return this.cardWidth;
    }

    /**
     * Stores the root view, builds or reuses both adapters, finds the child views and installs the
     * scroll listener that controls loadMoreEnabled.
     */
    public void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2632, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.view = view;

        // Existing adapters are kept across repeated calls, but their listeners are registered
        // again each time.
        if (albumAdapter == null) {
            albumAdapter = new SmallTheaterAdapter(view.getContext());
        }
        albumAdapter.setFocusChangeListener(this);
        albumAdapter.setOnItemKeyListener(this);
        albumAdapter.setOnItemClickListener(this);
        albumAdapter.setItemHeight(80);

        if (channelAdapter == null) {
            this.channelAdapter = new ChannelListAdapter(view.getContext());
        }
        channelAdapter.setItemFocusListener(this);
        channelAdapter.setOnItemKeyListener(this);
        channelAdapter.setWheelItemListener(this);

        // Each lookup goes through CollapsibleView's findChildView on the given root; the casts
        // assume the layout defines these ids with these view types.
        gridView = (VerticalGridView) findChildView(view, R.id.vgv_dis_list);

        qrLayout = (LinearLayout) findChildView(view, R.id.photo_qr_linear);
        qrImage = (ImageView) findChildView(view, R.id.photo_qr);
        emptyText = (TextView) findChildView(view, R.id.no_good_program);

        int height = (int) view.getResources().getDimension(R.dimen.p_530);
        cardWidth = ScreenAdapter.getInstance().scaleHeight(height);

        gridView.setAdapter(albumAdapter);
        gridView.setOnChildSelectedListener(this);

        // Tracks scrolling to decide when onItemKey may try to load past the last item.
        gridView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Direction of the most recent onScrolled call; true only when dy was positive.
            public boolean scrolledDown = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (PatchProxy.proxy(new Object[]{recyclerView, Integer.valueOf(newState)}, this, changeQuickRedirect, false, 2651, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // State 0 is RecyclerView's idle state; any other state disables loading more.
                    if (newState == 0) {
                        View childAt = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager == null) {
                            return;
                        }
                        int layoutPosition = layoutManager.getPosition(childAt);
                        int adapterCount = recyclerView.getLayoutManager().getItemCount();
                        int[] location = new int[2];
                        childAt.getLocationOnScreen(location);
                        int top = location[1];
                        // Re-enables loading only when the last attached child's bottom edge lies
                        // exactly on the screen height and the last movement was downward; any
                        // exception in this check is swallowed and the flag keeps its value.
                        if (adapterCount > layoutPosition && top + childAt.getHeight() == ScreenUtils.getScreenHeight(AlbumPanel.this.view.getContext())) {
                            if (scrolledDown) {
                                loadMoreEnabled = true;
                            }
                        }
                    } else {
                        loadMoreEnabled = false;
                    }
                } catch (Throwable th) {
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, Integer.valueOf(dx), Integer.valueOf(dy)}, this, changeQuickRedirect, false, 2652, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Every scroll step disables loading more until the idle check in
                // onScrollStateChanged turns it back on.
                loadMoreEnabled = false;
                scrolledDown = dy > 0;
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Ignores null; otherwise stores the channel and, for discovery channels only, picks the grid
     * contents from its id.
     */
    public void onChannelChanged(ChannelGroupOuterClass.Channel channel) {
        if (PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 2636, new Class[]{ChannelGroupOuterClass.Channel.class}, Void.TYPE).isSupported) {
            return;
        }

        if (channel == null) {
            return;
        }

        this.channel = channel;
        // Non-discovery channels are still stored, so later focus and selection checks see them,
        // but the grid is not reloaded.
        if (this.channel.getChannelFunc() == ChannelUtils.FUNCTION_DISCOVERY) {
            switch (channel.getId()) {
                case "album-": // 个人相册
                    loadAlbums();
                    break;

                case "good-":
                    showChannelList();
                    break;

                case "dgt-":
                    break;
            }
        }
    }

    @Override
    public void onChildSelected(ViewGroup parent, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, Integer.valueOf(position), Long.valueOf(id)}, this, changeQuickRedirect, false, 2637, new Class[]{ViewGroup.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only album items can trigger paging; selections in the channel list pass through
        // untouched.
        if (ChannelUtils.isAlbum(channel)) {
            Object entity = this.albumAdapter.getItemAt(position);
            if (entity instanceof AlbumEntity) {
                loadMoreIfNeeded(position, (AlbumEntity) entity);
            }
        }
    }

    /**
     * Moves focus into the grid according to the channel type; every path returns false unless the
     * proxied result is used.
     */
    public boolean onFocusRequest(int position, boolean isDown) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position), Byte.valueOf(isDown ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2633, new Class[]{Integer.TYPE, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (DiscoveryManager.isAlbumChannel(channel)) {
            if (albumAdapter == null || albumAdapter.getItemCount() <= 0) {
                return false;
            }

            // With no current album the grid takes focus at its existing selection.
            if (DiscoveryManager.getCurrentAlbum() == null) {
                gridView.requestFocus();
                return false;
            }

            // Stays 0 when no album key matches, so the first album is selected; an empty
            // current-album key also never matches.
            int selectedIndex = 0;
            if (albums != null && !albums.isEmpty()) {
                int index = 0;
                while (true) {
                    if (index < albums.size()) {
                        AlbumEntity album = albums.get(index);
                        // The first album whose key equals the current album's key wins.
                        if (!TextUtils.isEmpty(DiscoveryManager.getCurrentAlbum().getKey()) && album.getKey().equals(DiscoveryManager.getCurrentAlbum().getKey())) {
                            selectedIndex = index;
                            break;
                        }
                        index++;
                    } else {
                        break;
                    }
                }
                if (selectedIndex >= 0 && selectedIndex < albums.size()) {
                    gridView.setSelectedPosition(selectedIndex);
                }
            }
            gridView.requestFocus();
        } else if (DiscoveryManager.isGoodChannel(channel)) {
            if (channelAdapter == null || channelAdapter.getItemCount() <= 0) {
                return false;
            }
            gridView.requestFocus();
            EventTracker.trackEnterGoodPlay();
        } else if (DiscoveryManager.isDgtChannel(channel)) {
            // A dgt channel collapses the panel instead of taking focus.
            collapse(true);
            return false;
        }
        return false;
    }

    @Override
    public void onItemFocusChange(View view, ItemDelegate.ItemViewHolder holder, Object entity, int position, boolean focused) {
        if (PatchProxy.proxy(new Object[]{view, holder, entity, Integer.valueOf(position), Byte.valueOf(focused ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2639, new Class[]{View.class, ItemDelegate.ItemViewHolder.class, Object.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // For albums, updates the highlight, scale and radar animation of the item's own views,
        // then the adapter's item state.
        if (DiscoveryManager.isAlbumChannel(channel)) {
            if (holder instanceof SmallTheaterAdapter.AlbumViewHolder) {
                SmallTheaterAdapter.AlbumViewHolder h = (SmallTheaterAdapter.AlbumViewHolder) holder;
                ViewUtils.setHighlight(h.nameView, h.itemView.hasFocus());

                // The focused card is enlarged to 1.07 times and shows a running radar view;
                // losing focus restores scale 1.00 and stops it.
                if (focused) {
                    AnimationHelper.scaleTo(h.contentLayout, 1.07f);
                    h.radarView.setVisibility(View.VISIBLE);
                    h.radarView.start();
                } else {
                    AnimationHelper.scaleTo(h.contentLayout, 1.00f);
                    h.radarView.setVisibility(View.GONE);
                    h.radarView.stop();
                }
            }

            // An unfocused item stays marked as selected only if it is still the grid's selected
            // position.
            if (focused) {
                this.albumAdapter.updateItemState(holder, true, true);
            } else {
                this.albumAdapter.updateItemState(holder, position == this.gridView.getSelectedPosition(), false);
            }
        } else if (DiscoveryManager.isGoodChannel(channel)) {
            // A focused channel item takes its extra flag from clickHandler.isHighlighted; an
            // unfocused one always passes false.
            if (focused) {
                this.channelAdapter.bindChannelItem(holder, true, true, this.clickHandler.isHighlighted());
            } else {
                this.channelAdapter.bindChannelItem(holder, position == this.gridView.getSelectedPosition(), false, false);
            }
        }
    }

    @Override
    public boolean onItemKey(View view, ItemDelegate.ItemViewHolder holder, int key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, holder, Integer.valueOf(key)}, this, changeQuickRedirect, false, 2640, new Class[]{View.class, ItemDelegate.ItemViewHolder.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }

        // Key 3 steps the selection to the next position; every path in this branch returns, so
        // only other keys reach the boundary feedback below.
        if (key == 3) {
            int nextSelectPosition = gridView.getSelectedPosition() + 1;
            RecyclerView.Adapter<?> adapter = gridView.getAdapter();

            // When a next item exists it is rebound before and after the smooth move and the key
            // is consumed.
            if (nextSelectPosition < adapter.getItemCount()) {
                adapter.notifyItemChanged(nextSelectPosition);
                gridView.setSelectedPositionSmooth(nextSelectPosition);
                adapter.notifyItemChanged(nextSelectPosition);
                return true;
            } else {
                // Past the end: if the last item is already attached, boundary feedback plays and
                // the key is consumed.
                View lastView = this.gridView.getChildAt(this.gridView.getChildCount() - 1);
                RecyclerView.LayoutManager layoutManager = this.gridView.getLayoutManager();
                if (layoutManager == null) {
                    return false;
                }
                boolean hasLast = layoutManager.getPosition(lastView) + 1 == adapter.getItemCount();
                if (hasLast) {
                    ViewUtils.playBoundaryFeedback(view, key);
                    return true;
                }

                // Otherwise, when loading more is allowed, the whole list is rebound and the move
                // is attempted again; the key is still reported as unhandled.
                if (loadMoreEnabled) {
                    adapter.notifyDataSetChanged();
                    gridView.setSelectedPositionSmooth(nextSelectPosition);
                }
                return false;
            }
        } else {
            // All other keys go to clickHandler, and the method always consumes them after the
            // feedback.
            clickHandler.handleKey(key);
        }

        ViewUtils.playBoundaryFeedback(gridView, key);
        return true;
    }

    @Override
    public void onItemClick(View itemView, int position, ItemDelegate.ItemViewHolder holder, Object entity) {
        if (PatchProxy.proxy(new Object[]{itemView, Integer.valueOf(position), holder, entity}, this, changeQuickRedirect, false, 2638, new Class[]{View.class, Integer.TYPE, ItemDelegate.ItemViewHolder.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every clicked entity goes to clickHandler first; the album-only bookkeeping follows.
        clickHandler.handleItem(entity, position, itemView.getContext());
        if (entity instanceof AlbumEntity) {
            AlbumEntity entity1 = (AlbumEntity) entity;
            EventTracker.trackStartPlayGalleryVideo("频道播放列表", entity1.getFname());

            // The clicked album becomes DiscoveryManager's current album, so loadAlbums and
            // onFocusRequest later restore the selection to it.
            DiscoveryManager.getInstance().clearDirty();
            DiscoveryManager.setCurrentAlbum(entity1);

            albumAdapter.setSelectedPosition(position);
            albumAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAlbumClick(AlbumEntity entry, int position) {
        if (PatchProxy.proxy(new Object[]{entry, Integer.valueOf(position)}, this, changeQuickRedirect, false, 2641, new Class[]{AlbumEntity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Handled the same way as a grid selection: selectAlbum updates the current album and
        // moves the selection.
        selectAlbum(entry, position);
    }
}
