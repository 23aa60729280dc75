/*
 * Keeps the discovery section's state in one eagerly created instance: a fixed set of synthetic
 * channels told apart by id prefix, the banner list, and album lists filled page by page from the
 * server. initialize stores the context, creates the album lists, builds the channels and starts
 * the banner and first album-page requests, and several instance methods, such as nextAlbum and
 * showAlbumLogin, depend on it having run first. Banners and album pages arrive through HTTP
 * callbacks that replace the shared lists, while the load callback and selection listener pass
 * results on to the view layer. Static fields hold the current channel and album, and nextBanner
 * and nextAlbum cycle through their lists with wrap-around. Most methods first offer the call to
 * PatchProxy and return its result when it reports the call as supported.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.ralredor.tvcore.R;
import com.ralredor.tvcore.config.GlobalSwitchConfig;
import com.ralredor.tvcore.discovery.entity.AlbumEntity;
import com.ralredor.tvcore.discovery.entity.AlbumResponseEntity;
import com.ralredor.tvcore.discovery.entity.BannerEntity;
import com.ralredor.tvcore.discovery.entity.BannerResponseEntity;
import com.ralredor.tvcore.epg.model.CategoryUtils;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import core.ChannelController;
import core.FavoriteManager;

/**
 * 发现模块单例管理器，维护点歌台、家庭相册、在看好剧等虚拟频道，以及相册列表和轮播图。
 */
public class DiscoveryManager {

    /** 当前选中频道 */
    public static ChannelGroupOuterClass.Channel currentChannel;

    /** 当前选中的相册 */
    public static AlbumEntity currentAlbum;

    /**
     * Shared by all proxied static and instance methods below; each passes it to PatchProxy
     * together with its own id, and when the returned result has isSupported set, the method
     * returns that result instead of running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created when the class loads, so getInstance never returns null, but its lists and context
     * stay null until initialize runs.
     */
    public static final DiscoveryManager instance = new DiscoveryManager();

    public static DiscoveryManager getInstance() {
        return instance;
    }

    /**
     * 获取当前页头标题
     */
    public static String getHeaderTitle() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5373, new Class[0], String.class);
        if (localPatchProxyResult.isSupported) {
            return (String)localPatchProxyResult.result;
        }
        // Inside the discovery category, a favourited current channel short-circuits to the drama
        // title without updating currentChannel; otherwise the live channel becomes the static
        // currentChannel that the checks below test.
        if (CategoryUtils.isFindCategory(ChannelController.getCurrentGroup())) {
            ChannelGroupOuterClass.Channel localChannel = ChannelController.getCurrentChannel();
            if (FavoriteManager.getInstance().isFavorite(localChannel)) {
                return "好看·好剧";
            }
            currentChannel = localChannel;
        }

        // Checked in the order album, song, drama; any other channel, including a sport channel or
        // a null currentChannel, falls through to the album title.
        if (isAlbumChannel(currentChannel)) {
            return "好看·相册";
        } else if (isDgtChannel(currentChannel)) {
            return "好看·点歌";
        } else if (isGoodChannel(currentChannel)) {
            return "好看·好剧";
        } else {
            return "好看·相册";
        }
    }

    // ===========================================
    // 核心数据字段
    // ===========================================
    public Context context;

    /** 登录状态相关标志，未登录时被重置 */
    public boolean dirty = false;

    /** 轮播图列表 */
    public List<BannerEntity> banners;

    /** 发现模块的特殊频道列表 */
    public List<ChannelGroupOuterClass.Channel> channels;

    /** 最近一次请求得到的相册 */
    public List<AlbumEntity> newAlbums;

    /** 相册全量列表（支持增量追加） */
    public List<AlbumEntity> albums;

    /** 当前播放列表 */
    public List<AlbumEntity> playlist;

    /** 相册列表加载回调 */
    public AlbumListCallback loadCallback;

    /** 切换相册时回调 View 层 */
    public AlbumSelectionListener selectionListener;

    /** 相册登录展示 */
    public DiscoverLoginPresenter bannerPlayer;

    /** 当前使用的轮播图视图 */
    public AdOverlay<BannerEntity> bannerView;

    /** 当前轮播图 */
    public BannerEntity currentBanner;

    /** 相册轮播图 */
    public AlbumBannerView albumBannerView;

    /**
     * 是否为点歌台或家庭相册频道
     */
    public static boolean isDgtOrAlbumChannel(ChannelGroupOuterClass.Channel channel) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{channel}, null, changeQuickRedirect, true, 5367, new Class[]{ChannelGroupOuterClass.Channel.class}, Boolean.TYPE);
        if (localPatchProxyResult.isSupported) {
            return (Boolean)localPatchProxyResult.result;
        }
        // The mini-program channel built with id "dgt-mini-" also starts with "dgt-", so it counts
        // as a song channel here and in getPinnedChannels.
        return isDgtChannel(channel) || isAlbumChannel(channel);
    }

    /**
     * 检测点歌频道
     */
    public static boolean isDgtChannel(ChannelGroupOuterClass.Channel channel) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{channel}, null, changeQuickRedirect, true, 5368, new Class[]{ChannelGroupOuterClass.Channel.class}, Boolean.TYPE);
        if (localPatchProxyResult.isSupported) {
            return (Boolean)localPatchProxyResult.result;
        }
        if (channel == null) {
            return false;
        }
        // Identification rests only on the id prefix set in buildSpecialChannels, so both
        // "dgt-find-" and "dgt-mini-" match.
        return channel.getId().startsWith("dgt-");
    }

    /**
     * 检测家庭相册频道
     */
    public static boolean isAlbumChannel(ChannelGroupOuterClass.Channel channel) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{channel}, null, changeQuickRedirect, true, 5370, new Class[]{ChannelGroupOuterClass.Channel.class}, Boolean.TYPE);
        if (localPatchProxyResult.isSupported) {
            return (Boolean)localPatchProxyResult.result;
        }
        if (channel == null) {
            return false;
        }
        // Matches the "album-" id given to the family album channel in buildSpecialChannels.
        return channel.getId().startsWith("album-");
    }

    /**
     * 检测体育赛程频道
     */
    public static boolean isSportChannel(ChannelGroupOuterClass.Channel channel) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{channel}, null, changeQuickRedirect, true, 5369, new Class[]{ChannelGroupOuterClass.Channel.class}, Boolean.TYPE);
        if (localPatchProxyResult.isSupported) {
            return (Boolean)localPatchProxyResult.result;
        }
        if (channel == null) {
            return false;
        }
        // Matches the "sport-" id given to the sports schedule channel.
        return channel.getId().startsWith("sport-");
    }

    /**
     * 检测在看好剧频道
     */
    public static boolean isGoodChannel(ChannelGroupOuterClass.Channel channel) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{channel}, null, changeQuickRedirect, true, 5371, new Class[]{ChannelGroupOuterClass.Channel.class}, Boolean.TYPE);
        if (localPatchProxyResult.isSupported) {
            return (Boolean)localPatchProxyResult.result;
        }
        if (channel == null) {
            return false;
        }
        // Matches the "good-" id given to the drama channel.
        return channel.getId().startsWith("good-");
    }

    /**
     * 当前频道是否为在看好剧频道
     */
    public static boolean isCurrentGood() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5372, new Class[0], Boolean.TYPE);
        if (localPatchProxyResult.isSupported) {
            return (Boolean)localPatchProxyResult.result;
        }
        // Reads only the static currentChannel, which getHeaderTitle and setCurrentChannel update,
        // without asking ChannelController.
        return currentChannel != null && isGoodChannel(currentChannel);
    }

    public static void setCurrentChannel(ChannelGroupOuterClass.Channel channel) {
        currentChannel = channel;
    }

    public static AlbumEntity getCurrentAlbum() {
        return currentAlbum;
    }

    public static void setCurrentAlbum(AlbumEntity album) {
        currentAlbum = album;
    }

    /**
     * 取下一张轮播图，到末尾后回到第一张
     */
    public BannerEntity nextBanner(BannerEntity currentBanner) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{currentBanner}, this, changeQuickRedirect, false, 5391, new Class[]{BannerEntity.class}, BannerEntity.class);
        if (localPatchProxyResult.isSupported) {
            return (BannerEntity)localPatchProxyResult.result;
        }
        // The end-of-promo event is reported before the lookup, so it is sent even when no banner
        // list exists and null is returned.
        EventTracker.trackEndPromoVideo("无相册", currentBanner == null ? "空" : currentBanner.getTitle(), "是", "切换宣传片");
        List<BannerEntity> nextBannerList = getBanners();
        if (nextBannerList != null && !nextBannerList.isEmpty()) {
            if (currentBanner == null) {
                return nextBannerList.get(0);
            }
            // indexOf gives -1 for a banner that is not in the list, which makes next 0 and
            // restarts at the first banner. With three banners and the current one at index 2,
            // next is 3 and 3 % 3 picks index 0, wrapping around.
            int next = nextBannerList.indexOf(currentBanner) + 1;
            return nextBannerList.get(next >= 0 ? next % nextBannerList.size() : 0);
        }
        return null;
    }

    /**
     * 取播放列表中的下一个相册，到末尾后回到第一个
     */
    public AlbumEntity nextAlbum(AlbumEntity currentAlbum) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{currentAlbum}, this, changeQuickRedirect, false, 5392, new Class[]{AlbumEntity.class}, AlbumEntity.class);
        if (localPatchProxyResult.isSupported) {
            return (AlbumEntity)localPatchProxyResult.result;
        }
        // With no current album, the first album of the full list is chosen and announced to the
        // listener as position 0, without any history or tracking calls.
        if (currentAlbum == null) {
            List<AlbumEntity> all = albums;
            if (all != null && !all.isEmpty()) {
                AlbumEntity album = albums.get(0);
                AlbumSelectionListener listener = selectionListener;
                if (listener != null) {
                    listener.onAlbumClick(album, 0);
                }
                return album;
            }
            return null;
        }
        // Reports the end of the finished album, labelled history or playlist by its latest-play
        // flag, and records it in the album history before the next album is picked.
        EventTracker.trackGroupEnd(currentAlbum.isLasestPlay() ? "历史记录" : "播放列表", currentAlbum.getFname(), "是", "自动切换");
        ChannelController.getCurrentChannel();
        AlbumHistoryManager.getInstance(context).addEntry(currentAlbum);

        // The playlist is rebuilt as a copy of the full album list on every call, so its positions
        // match albums at the moment of the switch; it must have been created by initialize.
        playlist.clear();
        List<AlbumEntity> all = albums;
        if (all != null && !all.isEmpty()) {
            playlist.addAll(albums);
            int index = -1;
            if (playlist != null && playlist.size() != 0) {
                for (int i = 0; i < playlist.size(); i++) {
                    AlbumEntity albumAtIndex = playlist.get(i);
                    // Albums are matched by key, not by reference, so an equal album from a
                    // reloaded page is still found; a current album with an empty key never
                    // matches.
                    if (currentAlbum != null && !TextUtils.isEmpty(currentAlbum.getKey()) && albumAtIndex.getKey().equals(currentAlbum.getKey())) {
                        index = i;
                        break;
                    }
                }
            }
            // If the current album was not found, index stays -1 and position becomes 0. With five
            // albums and the current one at index 4, next is 5 and 5 % 5 gives position 0, so
            // playback wraps to the start.
            int next = index + 1;
            int position = 0;
            if (next >= 0) {
                position = next % playlist.size();
            }
            AlbumEntity album = playlist.get(position);
            EventTracker.trackGroupStart("播放列表", album.getFname());
            AlbumSelectionListener listener = selectionListener;
            if (listener != null) {
                listener.onAlbumClick(album, position);
            }
            return album;
        }
        return null;
    }

    /**
     * 返回全部特殊频道
     */
    public List<ChannelGroupOuterClass.Channel> getChannels() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5380, new Class[0], List.class);
        if (localPatchProxyResult.isSupported) {
            return (List<ChannelGroupOuterClass.Channel>)localPatchProxyResult.result;
        }
        // Builds the channel list on first access, so callers get the list even if initialize has
        // not run yet.
        buildSpecialChannels();
        return channels;
    }

    /**
     * 最近一次请求得到的相册
     */
    public List<AlbumEntity> getNewAlbums() {
        return newAlbums;
    }

    /**
     * 清空最近一次请求得到的相册
     */
    public void clearNewAlbums() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5381, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Empties the list in place, so a caller still holding the list from getNewAlbums sees it
        // become empty.
        List<AlbumEntity> list = newAlbums;
        if (list != null) {
            list.clear();
        }
    }

    public List<BannerEntity> getBanners() {
        return banners;
    }

    public int getBannerCount() {
        // Returns 0 while the banner request has not succeeded and banners is still null.
        return banners == null ? 0 : banners.size();
    }

    /**
     * 初始化，构建特殊频道并加载轮播图和第一页相册
     */
    public void initialize(Context ctx) {
        if (PatchProxy.proxy(new Object[]{ctx}, this, changeQuickRedirect, false, 5374, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The context is stored first because buildSpecialChannels reads the switch config through
        // it.
        this.context = ctx;
        new PreferenceStore(ctx, "PHOTO_INFO");
        // The album lists are created here; fetchAlbumPage later swaps in new lists on a
        // successful response instead of reusing these.
        this.newAlbums = new ArrayList();
        this.playlist = new ArrayList();
        this.albums = new ArrayList();
        buildSpecialChannels();
        loadBanners();
        // 启动时加载第一页相册
        fetchAlbumPage("photoAlbum", 1, "");
    }

    /**
     * 按开关构建特殊频道：点歌台、家庭相册、在看好剧、体育赛程、小程序频道
     */
    public final void buildSpecialChannels() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5375, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The channels are built only while the field is null, so switch changes after the first
        // build are not reflected. The order added is song, album, drama, sport, then
        // mini-program, which getVisibleChannels keeps.
        if (this.channels == null) {
            this.channels = new ArrayList();
            if (this.channels.isEmpty()) {
                GlobalSwitchConfig switchConfig = GlobalSwitchConfig.getInstance(this.context);
                // All channels except the family album also require that AppInfo.isMainPackage
                // returns false.
                if (switchConfig.isSongSwitchOn() && !AppInfo.isMainPackage()) {
                    ChannelGroupOuterClass.Channel dgtChannel = ChannelGroupOuterClass.Channel.newBuilder().setName("点歌台").setId("dgt-find-").setNum(9991).setTagCode("dgt").setChannelFunc(ChannelUtils.FUNCTION_DISCOVERY).build();
                    this.channels.add(dgtChannel);
                }
                if (switchConfig.isAlbumSwitchOn()) {
                    ChannelGroupOuterClass.Channel albumChannel = ChannelGroupOuterClass.Channel.newBuilder().setName("家庭相册").setId("album-").setNum(9990).setTagCode("xiangche").setChannelFunc(ChannelUtils.FUNCTION_DISCOVERY).build();
                    this.channels.add(albumChannel);
                }
                if (!AppInfo.isMainPackage()) {
                    ChannelGroupOuterClass.Channel goodChannel = ChannelGroupOuterClass.Channel.newBuilder().setName("在看好剧").setId("good-").setNum(9992).setChannelFunc(ChannelUtils.FUNCTION_DISCOVERY).build();
                    this.channels.add(goodChannel);
                }
                if (switchConfig.isSportSwitchOn() && !AppInfo.isMainPackage()) {
                    ChannelGroupOuterClass.Channel sportChannel = ChannelGroupOuterClass.Channel.newBuilder().setName("体育赛程").setId("sport-").setNum(9994).setChannelFunc(ChannelUtils.FUNCTION_DISCOVERY).build();
                    this.channels.add(sportChannel);
                }
                if (switchConfig.isH5ChannelSwitchOn() && !AppInfo.isMainPackage()) {
                    // The mini-program channel takes its display name from EventConfig at build
                    // time; its id also begins with "dgt-".
                    ChannelGroupOuterClass.Channel h5Channel = ChannelGroupOuterClass.Channel.newBuilder().setName(EventConfig.getInstance().getH5ChannelTitle()).setId("dgt-mini-").setNum(9995).setChannelFunc(ChannelUtils.FUNCTION_DISCOVERY).build();
                    this.channels.add(h5Channel);
                }
            }
        }
    }

    /**
     * 注册切换相册的回调
     */
    public void setSelectionListener(AlbumSelectionListener listener) {
        this.selectionListener = listener;
    }

    /**
     * 读取标志，未登录时先将其重置
     */
    public boolean isDirty() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5387, new Class[0], Boolean.TYPE);
        if (localPatchProxyResult.isSupported) {
            return (Boolean)localPatchProxyResult.result;
        }
        // 未登录时重置标志
        if (!LoginManager.getInstance().isLoggedIn()) {
            // When the user is not logged in, the flag is cleared before it is read, so callers
            // only see true while a login is active.
            dirty = false;
        }
        return dirty;
    }

    /**
     * 加载轮播图列表
     */
    public final void loadBanners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5390, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ApiRequest req = ApiConfig.getInstance().requestNewAlbumBanner();
        HttpHelper.requestWithCallback(req, new HttpHelper.ResponseCallback() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponseSafely(HttpRequest request, HttpResponse response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 5398, new Class[]{HttpRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // Banners are replaced only on error code 0; a parse failure, a null result or
                    // data, or any other thrown error is swallowed and leaves the previous list in
                    // place.
                    BannerResponseEntity result = GsonUtils.parseJson(response.getBody().getString(), BannerResponseEntity.class);
                    if (result.getErrCode() == 0) {
                        DiscoveryManager.this.banners = result.getData().getTvBanners();
                    }
                } catch (Throwable ignored) {
                }
            }

            @Override
            public void onFailure(HttpRequest request, IOException exception) {
            }
        });
    }

    /**
     * 上报相册收藏状态
     */
    public void postCollectState(String name, int type) {
        if (PatchProxy.proxy(new Object[]{name, Integer.valueOf(type)}, this, changeQuickRedirect, false, 5395, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        RequestParams.Builder builder = new RequestParams.Builder();
        builder.put("key", name);
        // The collect state is sent as a decimal string, so type 1 becomes "1"; the server
        // response and any failure are both ignored.
        builder.put("isCollect", "" + type);
        RequestParams params = builder.build();
        HttpHelper.requestWithCallback(ApiConfig.getInstance().albumUpdateRequest(params), new HttpHelper.ResponseCallback() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(HttpRequest request, IOException exception) {
            }

            @Override
            public void onResponseSafely(HttpRequest request, HttpResponse response) {
            }
        });
    }

    /**
     * 设置加载回调后加载一页相册
     */
    public void fetchAlbumPage(String type, int page, String keyFilter, AlbumListCallback callback) {
        if (PatchProxy.proxy(new Object[]{type, Integer.valueOf(page), keyFilter, callback}, this, changeQuickRedirect, false, 5382, new Class[]{String.class, Integer.TYPE, String.class, AlbumListCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The callback is stored in a shared field, so it also receives the results of later calls
        // to the three-argument overload, including those from loadPhotoAlbum, until another
        // callback is set.
        this.loadCallback = callback;
        fetchAlbumPage(type, page, keyFilter);
    }

    /**
     * 加载一页相册，第一页时重建全量列表
     */
    public final void fetchAlbumPage(String type, int page, String keyFilter) {
        if (PatchProxy.proxy(new Object[]{type, Integer.valueOf(page), keyFilter}, this, changeQuickRedirect, false, 5389, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Pages hold 30 albums each; page numbers start at 1, and keyFilter is passed to the
        // request unchanged.
        ApiRequest req = ApiConfig.getInstance().requestAlbumList(type, page, 30, keyFilter);
        HttpHelper.requestWithCallback(req, new HttpHelper.ResponseCallback() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(HttpRequest request, IOException exception) {
                if (PatchProxy.proxy(new Object[]{request, exception}, this, changeQuickRedirect, false, 5397, new Class[]{HttpRequest.class, IOException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A network failure only notifies the stored callback; the album lists are left as
                // they were.
                if (DiscoveryManager.this.loadCallback != null) {
                    DiscoveryManager.this.loadCallback.onLoadFailed();
                }
            }

            @Override
            public void onResponseSafely(HttpRequest request, HttpResponse response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 5396, new Class[]{HttpRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                AlbumResponseEntity bodyData = GsonUtils.parseJson(response.getBody().getString(), AlbumResponseEntity.class);
                // A body that does not parse into a response counts as a failure; a parsed body
                // with a non-zero error code instead returns without notifying the callback at
                // all.
                if (bodyData == null) {
                    if (DiscoveryManager.this.loadCallback != null) {
                        DiscoveryManager.this.loadCallback.onLoadFailed();
                    }
                    return;
                }
                if (bodyData.getErrCode() == 0) {
                    // newAlbums always becomes a fresh list holding only this page, while albums
                    // is replaced only for page 1. Loading pages 1, 2, 3 thus leaves albums
                    // holding up to 90 entries and newAlbums up to the last 30.
                    DiscoveryManager.this.newAlbums = new ArrayList();
                    if (page == 1) {
                        DiscoveryManager.this.albums = new ArrayList();
                    }
                    if (bodyData != null && bodyData.getData() != null && !bodyData.getData().isEmpty()) {
                        DiscoveryManager.this.newAlbums.addAll(bodyData.getData());
                        DiscoveryManager.this.albums.addAll(DiscoveryManager.this.newAlbums);
                    }
                    // The callback receives newAlbums, which is empty when the page had no data,
                    // together with the requested page and type, so a caller can tell a first page
                    // from an appended one.
                    if (DiscoveryManager.this.loadCallback != null) {
                        DiscoveryManager.this.loadCallback.onAlbumsLoaded(DiscoveryManager.this.newAlbums, page, type);
                    }
                }
            }
        });
    }

    /**
     * 返回可见的特殊频道，按 find_favorite 设置过滤
     */
    public List<ChannelGroupOuterClass.Channel> getVisibleChannels() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5379, new Class[0], List.class);
        if (localPatchProxyResult.isSupported) {
            return (List<ChannelGroupOuterClass.Channel>)localPatchProxyResult.result;
        }
        buildSpecialChannels();
        List<ChannelGroupOuterClass.Channel> visibleChannels = new ArrayList();
        for (ChannelGroupOuterClass.Channel channel : this.channels) {
            // Users for whom VipAccess.isPaid is false see every built channel; for the others,
            // channels hidden under the "find_favorite" setting are left out.
            if (!VipAccess.isPaid(this.context)) {
                visibleChannels.add(channel);
            } else if (!ChannelCacheManager.getInstance(this.context).isChannelHidden(channel.getId(), "find_favorite")) {
                visibleChannels.add(channel);
            }
        }
        return visibleChannels;
    }

    /**
     * 从可见频道中取出点歌台和家庭相册频道，逐个插到列表头部
     */
    public List<ChannelGroupOuterClass.Channel> getPinnedChannels() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5376, new Class[0], List.class);
        if (localPatchProxyResult.isSupported) {
            return (List<ChannelGroupOuterClass.Channel>)localPatchProxyResult.result;
        }
        buildSpecialChannels();
        List<ChannelGroupOuterClass.Channel> pinnedChannels = new ArrayList();
        List<ChannelGroupOuterClass.Channel> visible = getVisibleChannels();
        if (visible != null && !visible.isEmpty()) {
            for (ChannelGroupOuterClass.Channel channel : visible) {
                if (isDgtOrAlbumChannel(channel)) {
                    // Each match is inserted at index 0, which reverses the visible order: visible
                    // [song, album, drama] gives [album, song].
                    pinnedChannels.add(0, channel);
                }
            }
        }
        return pinnedChannels;
    }

    /**
     * 释放相册登录展示并注销轮播二维码任务
     */
    public void resetBanner() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5393, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Goes through the singleton, so the presenter released is always the one held by the
        // shared instance.
        getInstance().releaseBannerPlayer();
        ModuleRegistry.unregister("album_banner_qr");
    }

    public List<AlbumEntity> getAlbums() {
        return albums;
    }

    /**
     * 重新加载第一页相册
     */
    public void loadPhotoAlbum() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5377, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        fetchAlbumPage("photoAlbum", 1, "");
    }

    public void clearDirty() {
        dirty = false;
    }

    /**
     * 轮播间隔，取第一张轮播图的间隔，无轮播图时为 -1
     */
    public int getBannerInterval() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5378, new Class[0], Integer.TYPE);
        if (localPatchProxyResult.isSupported) {
            return (Integer)localPatchProxyResult.result;
        }
        // -1 tells callers there are no banners yet, since the request may not have returned.
        if (this.banners == null || this.banners.size() <= 0) {
            return -1;
        }
        // Only the first banner's interval is used for all banners.
        return this.banners.get(0).getInterval();
    }

    /**
     * 显示相册登录界面
     */
    public void showAlbumLogin(ResultCallback listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 5383, new Class[]{ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The presenter is created once, from the context stored by initialize, and reused for
        // later login screens.
        if (bannerPlayer == null) {
            bannerPlayer = new DiscoverLoginPresenter(context);
        }
        // The height of 240 is converted to pixels for the current screen before the view is
        // bound.
        bannerPlayer.bindView(listener, ScreenAdapter.getInstance().toPixels(240), true);
        bannerPlayer.setLoginKey("album");
    }

    /**
     * 创建轮播图视图并注册轮播二维码任务
     */
    public void attachBanner(RelativeLayout parent, AdFinishListener listener) {
        if (PatchProxy.proxy(new Object[]{parent, listener}, this, changeQuickRedirect, false, 5394, new Class[]{RelativeLayout.class, AdFinishListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The banner to show comes from ChannelController, not from this class's banners list;
        // with none, nothing is created or registered.
        currentBanner = ChannelController.getBanner();
        if (currentBanner == null) return;
        // The banner view is created on the first call with that call's parent and listener and
        // reused by later calls.
        if (albumBannerView == null) {
            this.albumBannerView = new AlbumBannerView(context, R.layout.layout_banner_qr, parent, listener);
        }
        this.bannerView = albumBannerView;
        WeakTask wt = ModuleRegistry.find("album_banner_qr");
        // A registered task is reused only if its weak target is still this parent; if it is
        // missing, cleared or bound to another parent, a new task is made for this parent.
        if (wt == null || wt.target == null || wt.target.get() != parent) {
            wt = new WeakTask(parent, "album_banner_qr", 2) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean load() {
                    PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5399, new Class[0], Boolean.TYPE);
                    if (localPatchProxyResult.isSupported) {
                        return (Boolean) localPatchProxyResult.result;
                    }
                    // The task shows whatever currentBanner holds when it loads, which may be a
                    // later banner than the one set here, and reports true only when a banner view
                    // exists.
                    boolean shown = false;
                    if (DiscoveryManager.this.bannerView != null) {
                        DiscoveryManager.this.bannerView.show(DiscoveryManager.this.currentBanner);
                        shown = true;
                    }
                    return shown;
                }

                @Override
                public boolean unload() {
                    PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5400, new Class[0], Boolean.TYPE);
                    if (localPatchProxyResult.isSupported) {
                        return (Boolean) localPatchProxyResult.result;
                    }
                    if (DiscoveryManager.this.bannerView != null) {
                        DiscoveryManager.this.bannerView.hide();
                    }
                    // Unloading hides the view and always reports false.
                    return false;
                }
            };
        }

        // The task is registered and activated on every call, including when the existing task was
        // reused; resetBanner removes it again by the same "album_banner_qr" name.
        ModuleRegistry.register(wt);
        ModuleRegistry.activate(wt);
    }

    /**
     * 释放相册登录展示
     */
    public void releaseBannerPlayer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5384, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Releases the presenter but keeps the reference, so showAlbumLogin binds the same
        // presenter again rather than creating a new one.
        DiscoverLoginPresenter presenter = bannerPlayer;
        if (presenter != null) {
            presenter.release();
        }
    }

}
