/*
 * Keeps a shared, ordered list of hot channels for a menu, filled from a remote request with a
 * bundled asset as the fallback. A request goes through NetworkClient, whose producer turns the
 * HTTP body into HotChannel entries. A usable result is stored as pending and posted to a
 * main-thread handler. On an empty or failed result the asset is loaded into a cache instead. The
 * handler builds the static list by matching server entries to live channels, falls back to the
 * cache if none match, and hands the list to the callback. The requesting, refreshing and visible
 * flags decide when a refresh is posted.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.hot.entity.HotChannel;
import com.ralredor.tvcore.hot.entity.HotInfoResponse;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class HotPresenter implements MenuLifecycle{

    public Context context;
    /**
     * True only between onDismiss and the next onShow; remote results are posted straight away
     * only while it is set.
     */
    public boolean visible=false;
    /**
     * Set by the handler and cleared only in onShow or onDismiss, so each cycle lets one result
     * through onChannelsReceived.
     */
    public boolean refreshing=false;
    /**
     * Blocks overlapping fetches; cleared in onChannelsReceived or loadLocalChannels.
     */
    public boolean requesting=false;
    public Handler handler;
    public List<HotChannel> pendingChannels;
    public HotChannelCallback listener;
    /**
     * Asset-backed list filled on a background thread; the handler uses it only when the pending
     * list yields no entries.
     */
    public List<HotChannel> cachedChannels;
    public static ChannelGroupOuterClass.Channel placeholderChannel;


    /**
     * Static and replaced by every constructor call, so all static helpers see the list of the
     * newest presenter.
     */
    public static List<HotChannel> hotChannels;

    public HotPresenter(Context context, HotChannelCallback listener) {
        this.context = context;
        this.listener = listener;
        hotChannels=new ArrayList<>();
         handler = new Handler(Looper.getMainLooper()) {
             @Override
             public void handleMessage(Message msg) {
                 // What 1 is the only message kind that postRefresh sends.
                 if (msg.what==1){
                     refreshing=true;
                     boolean ok=false;
                     if (msg.obj!=null){
                         List<HotChannel> pendingChannels = (List<HotChannel>)msg.obj;
                         ok=buildChannelList(pendingChannels);
                     }
                     // A failed build leaves the static list empty, so the cache is tried next; if
                     // that also fails, the callback gets an empty list.
                     if (!ok){
                         buildChannelList(cachedChannels);
                     }
                     Log.i("HotPresenter","refreshView");
                     listener.onChannelsLoaded(getHotChannels());
                 }
                 super.handleMessage(msg);
             }

         };
    }

    /**
     * Returns the live list itself, so callers see later clear and add calls.
     */
    public static List getHotChannels() {
        return hotChannels;
    }

    public static List<ChannelGroupOuterClass.Channel> getChannels() {
        // Returns null rather than an empty list when nothing is built.
        if (hotChannels == null || hotChannels.isEmpty()) {
            return null;
        }
        // Keeps order, including any login or event placeholder at index 0, and skips entries
        // whose channel is null.
        List<ChannelGroupOuterClass.Channel> channels = new ArrayList<>();
        for (HotChannel hotChannel : hotChannels) {
            if (hotChannel != null && hotChannel.getChannel() != null) {
                channels.add(hotChannel.getChannel());
            }
        }
        return channels;
    }

    public void showMenu() {
        Log.i("HotPresenter","showMenu");
        fetchRemoteChannels();
    }

    public final void fetchRemoteChannels() {
        // A second call during a request returns without fetching; the flag is cleared when a
        // result is handled or the local fallback starts.
        if(requesting){
            return;
        }
        requesting=true;
        NetworkClient.requestWithType(ApiConfig.getInstance().getRalrebexHotRequest(), new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                if(data==null){
                    LogcatLogger.info("HotPresenter","ralrebex hot return null");
                    loadLocalChannels();
                }else{
                    List<HotChannel> channels=(List<HotChannel>) data;
                    if (channels==null||channels.isEmpty()){
                        LogcatLogger.info("HotPresenter","ralrebex hot return is empty");
                        loadLocalChannels();
                    }else{
                        LogcatLogger.info("HotPresenter","ralrebex hot return");
                        onChannelsReceived(channels);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                LogcatLogger.error("HotPresenter","ralrebex hot fail", e);
                loadLocalChannels();
            }
        }, new Producer<List<HotChannel>>() {

            @Override
            public List<HotChannel> produce(HttpResponse response) {
                // Any null return here, whether from a missing response, an empty data list or a
                // parse error, reaches onSuccess as null and leads to the local fallback.
                if (response == null) {
                    return null;
                }
                try {
                    HotInfoResponse result = JsonUtil.parseObject(response.body().string(), HotInfoResponse.class);
                    if (result != null && result.getData() != null && !result.getData().isEmpty()) {
                        return result.getData();
                    }
                } catch (Exception e) {
                    // 解析失败时按无数据处理
                }
                return null;
            }
        });
    }

    public final void onChannelsReceived(List<HotChannel> pendingChannels) {
        this.pendingChannels=pendingChannels;
        // The result is always stored, but it is posted only while visible and not yet refreshed;
        // otherwise onDismiss posts it later.
        if (!refreshing&&visible){
            postRefresh(0,pendingChannels);
        }
        requesting=false;
    }

    public final boolean buildChannelList(List<HotChannel> serverChannels){
        if (serverChannels==null||serverChannels.isEmpty()){
            return false;
        }
        // Clears the list before checking any entry, so a list in which no entry matches leaves it
        // empty.
        hotChannels.clear();
        for(HotChannel hotChannel:serverChannels){
            if(hotChannel==null){
                continue;
            }
            // Entries whose id has no live channel are dropped, and each kept entry is given the
            // resolved channel.
            ChannelGroupOuterClass.Channel mappedChannel = LiveChannelManager.getInstance().getChannelById(hotChannel.getChannelId());
            if(mappedChannel==null){
                continue;
            }
            hotChannel.setChannel(mappedChannel);
            hotChannels.add(hotChannel);
        }
        if(hotChannels!=null&&!hotChannels.isEmpty()){
            boolean isLogin = LoginManager.getInstance().isLoggedIn();
            // 在列表首位插入登录或活动入口频道
            if(hotChannels!=null&&hotChannels.size()>0 && (!isLogin||(isLogin&&EventConfig.getInstance().isSwitchConfigEnabled()))) {
                ChannelGroupOuterClass.Channel.Builder channelBuilder=ChannelGroupOuterClass.Channel.newBuilder();
                if(isLogin){
                    channelBuilder.setId(ChannelUtils.CHANNEL_ID_EVENT);
                }else{
                    channelBuilder.setId(ChannelUtils.CHANNEL_ID_LOGIN);
                }
                placeholderChannel=channelBuilder.build();
                HotChannel hotChannel=new HotChannel();
                hotChannel.setChannel(placeholderChannel);
                hotChannels.add(0,hotChannel);
            }
            // True means at least one real channel was matched, whether or not a placeholder was
            // added.
            return true;
        }
        return false;
    }

    public final void postRefresh(long delay,List<HotChannel> pendingChannels) {
        // Drops any queued refresh so that only the latest list is delivered.
        handler.removeMessages(1);
        Message message = handler.obtainMessage();
        message.what = 1;
        message.obj = pendingChannels;
        if (delay == 0) {
            handler.sendMessage(message);
        }else{
            handler.sendMessageDelayed(message, delay);
        }
    }



    @Override
    public void onShow() {
        // This sets visible to false and ends the current refresh cycle.
        Log.i("HotPresenter","hide");
        refreshing=false;
        visible =false;
    }

    @Override
    public void onDismiss() {
        Log.i("HotPresenter","show");
        refreshing=false;
        visible =true;
        // Empties the list so the refresh that follows rebuilds it from scratch.
        hotChannels.clear();
        // During a request, the refresh waits 1000 ms, but it carries whatever pending list exists
        // now. A result that arrives sooner posts its own refresh, which replaces this one.
        if (requesting){
            postRefresh(1000,pendingChannels);
        }else{
            postRefresh(0,pendingChannels);
        }
    }

    public final void loadLocalChannels() {
        // The asset is read only once per presenter; later calls reuse the cache.
        if (cachedChannels==null||cachedChannels.isEmpty()){
            new SafeParameterlessAsyncTask<Void>() {
                @Override
                public Void doInBackgroundSafely() {
                    InputStream is = null;
                    ByteArrayOutputStream os = null;
                    try {
                        os = new ByteArrayOutputStream();
                        is = context.getAssets().open("hotChannels");
                        byte[] buf = new byte[1024 * 8];
                        int n;
                        while ((n = is.read(buf)) != -1) {
                            os.write(buf, 0, n);
                        }
                        // The asset holds Base64 text that is decoded and then parsed as a JSON
                        // list of HotChannel. An IOException leaves the cache unchanged.
                        cachedChannels = JsonUtil.parseListFromBytes(Base64.decode(os.toByteArray(), Base64.NO_WRAP), HotChannel.class);
                    } catch (IOException e) {
                        LogcatLogger.info("HotPresenter", "", e);
                    } finally {
                        IoUtils.closeSafely(is);
                        IoUtils.closeSafely(os);
                    }
                    return null;
                }
            }.execute();

        }
        // Cleared before the background read finishes, so a new fetch can start while the cache is
        // still loading.
        requesting=false;
    }

    /**
     * Re-resolves each real entry by its current channel id and skips placeholders. An id that no
     * longer resolves leaves that entry's channel null, and getChannels then skips it.
     */
    public static void refreshChannelInfo() {
        if(hotChannels!=null&&!hotChannels.isEmpty()){
            for(HotChannel hotChannel:hotChannels){
                if(hotChannel!=null&& hotChannel.getChannel()!=null){
                    if(!ChannelUtils.isLoginChannel(hotChannel.getChannel())&&!ChannelUtils.isEventChannel(hotChannel.getChannel())){
                        hotChannel.setChannel(LiveChannelManager.getInstance().getChannelById(hotChannel.getChannel().getId()));
                    }
                }
            }
        }
    }

    /**
     * Matches by equals over the full list, placeholder included, so the returned index counts the
     * placeholder; returns -1 when there is no match or the list is empty.
     */
    public static int indexOfChannel(ChannelGroupOuterClass.Channel channel){
        if(hotChannels!=null&&!hotChannels.isEmpty()){
            for(int i=0;i<hotChannels.size();i++){
                HotChannel hotChannel=hotChannels.get(i);
                if(hotChannel!=null&&hotChannel.getChannel()!=null&& hotChannel.getChannel().equals(channel)){
                    return i;
                }
            }
        }
        return -1;
    }


}
