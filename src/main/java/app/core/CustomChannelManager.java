/*
 * Keeps the app's user-defined channel state in one shared instance: a name-keyed map of custom
 * channel items, a list of built Channel protos with a filtered visible copy, and lazily created
 * helpers for share codes, SD-card import and user sync. loadChannels drives the main path: it
 * reads the user channel file, filters it, stamps source codes, merges with the import file or
 * with injectable flags, dedupes, drops server channels, saves the import file and broadcasts.
 * Changes reach LiveChannelManager through putCustomChannels and setChannels. Result broadcasts
 * share one action and differ by a result extra and the caller's type. loadAsync and
 * loadChannelsAsync do their work off the calling thread.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.ralredor.tvcore.config.GlobalSwitchConfig;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.ralredor.tvcore.ugc.entity.ShareCodeFileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import core.DeviceStatus;
import core.Logger;

public class CustomChannelManager {
    /**
     * Built by setChannels from ChannelItems; null when the last list given was null or empty.
     */
    public List<ChannelGroupOuterClass.Channel> channels;
    /**
     * Subset of channels whose id is not marked hidden under the user-defined identifier; rebuilt
     * by filterVisibleChannels and null whenever channels is null or empty.
     */
    public List<ChannelGroupOuterClass.Channel> visibleChannels;//经过过滤的频道
    public Context context;
    /**
     * Created on the first setShareCode or setShareCodeInfo call; until then getShareCode and
     * getShareCodeInfo return null, and syncShareCode and the merge step in loadAsync do nothing.
     */
    public ShareCodeAdder storage;
    public SdCardChannelImporter syncTask;
    public UserChannelSync importTask;
    /**
     * Keyed by ChannelItem name, replaced whole by putCustomChannels and set to null by
     * clearCustomChannels.
     */
    public Map<String,ChannelItem> channelMap;
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    public static volatile CustomChannelManager instance;

    public CustomChannelManager(Context context) {
        Handler handler=new Handler(Looper.getMainLooper());
        this.context = context;
    }

    /**
     * Only the first caller's context is kept; later calls return the existing instance and ignore
     * their argument.
     */
    public static CustomChannelManager getInstance(Context context){//单例模式
        if(instance==null){
            synchronized(CustomChannelManager.class){
                if(instance==null){
                    instance = new CustomChannelManager(context);
                }
            }
        }
        return instance;
    }
    /**
     *记录导入频道的数量
     */
    public void reportImport() {
        // Reports only when hasUserChannels finds a non-empty map or an existing import file.
        if(hasUserChannels()){
            UmengEventTracker.reportEvent(context,"import");
        }

    }

    /**
     * 清空
     */
    public void clearCustomChannels() {
        channelMap = null;
    }

    /**
     * 保存自定义频道并广播
     * @param list
     */
    public void putCustomChannels(List<ChannelItem> list){
        // A null or empty list keeps the previous map and sends no change notification.
        if(list==null||list.isEmpty()){
            return;
        }
        Map<String,ChannelItem> map = new HashMap<>(list.size());
        for(int i=0;i<list.size();i++){
            if(list.get(i)==null){
                continue;
            }
            // Duplicate names collapse: with two items named "A", the later one wins.
            map.put(list.get(i).getName(),list.get(i));
        }
        // The finished map is assigned in one step, so readers never see a half-filled map.
        channelMap=map;
        // Notified after the assignment so listeners reading getCustomChannels already get the new
        // map.
        LiveChannelManager.getInstance().notifyCustomChannelsChanged();
    }

    /**
     * 记录注入的数量
     */
    public void reportInject(){
        if(GlobalSwitchConfig.getInstance(context).isInjectSwitchOn()){
            UmengEventTracker.reportEvent(context,"inject");
        }
    }

    /**
     *
     * @return 包含的自定义频道
     */
    public Map<String, ChannelItem> getCustomChannels(){
        return channelMap;
    }

    /**
     * 比较channelList中的数据，与自定义数据中相同的过滤并存放在visibleChannels中
     */
    public void filterVisibleChannels(){
        if(channels==null||channels.size()<=0){
            visibleChannels=null;
            return;
        }

        List<ChannelGroupOuterClass.Channel> tmp = new ArrayList<>();
        for(int i=0;i<channels.size();i++){
            if(channels.get(i)==null){
                continue;
            }

            // Each id is checked against the cache manager; hidden ids are left out of the visible
            // list.
            if(ChannelCacheManager.getInstance(context).isChannelHidden(
                    channels.get(i).getId(),"tvlive_userdefined_identifier")){//比较id和用户自定义
                continue;
            }
            tmp.add(channels.get(i));
        }
        visibleChannels=tmp;
    }

    /**
     * 访问频道列表
     * @return 本地频道
     */
    public List<ChannelGroupOuterClass.Channel> getChannels() {
        return channels;
    }

    /**
     * @return 经过过滤的频道
     */
    public List<ChannelGroupOuterClass.Channel> getVisibleChannels() {
        return visibleChannels;
    }

    /**
     * 关闭存储
     */
    public void closeStorage(){
        if(storage==null){
            return;
        }
        // The ShareCodeAdder itself stays in place, so later share-code calls reuse it instead of
        // creating another.
        storage.clear();
    }

    /**
     * 设置自定义分享码的文件信息
     * @param info
     */
    public void setShareCodeInfo(ShareCodeFileInfo info){
        if(storage==null){
            storage=new ShareCodeAdder(context);
        }
        storage.setFileInfo(info);
    }

    /**
     * 设置自定义分享码
     * @param code
     */
    public void setShareCode(String code){
        if(storage==null){
            storage=new ShareCodeAdder(context);
        }
        storage.setShareCode(code);
    }

    /**
     * 获取自定义分享码
     * @return
     */
    public String getShareCode(){
        if(storage==null){
            return null;
        }

        return storage.getShareCode();
    }

    /**
     * 将列表中的数据转换为频道，替换原本channels中的数据
     * @param list
     */
    public void setChannels(List<ChannelItem> list) {

        if(list!=null&&list.size()>0){

            List<ChannelGroupOuterClass.Channel> tmpList=new ArrayList<>();
            for(int i=0;i<list.size();i++){
                ChannelItem item=list.get(i);

                if(item==null){
                    continue;
                }
                // Only id, name and number go into the proto; the item's flags go to
                // registerCustomChannel instead.
                ChannelGroupOuterClass.Channel channel=ChannelGroupOuterClass.Channel.newBuilder()
                        .setId(item.getId())
                        .setName(item.getName())
                        .setNum(item.getNum())
                        .build();
                tmpList.add(channel);

                //登记频道及其自定义源
                LiveChannelManager.getInstance().registerCustomChannel(channel,item.getFlags());
            }
            channels=tmpList;
            // The visible list is recomputed on every replacement so it always matches the new
            // channels.
            filterVisibleChannels();
        }else{
            channels=null;
            visibleChannels=null;
        }
    }

    /*
     * 开始导入数据
     *
     */
    public void startImport(String shareCode){
        // The first call creates the sync with the share code; later calls pass the code to
        // setDirPath on the existing instance.
        if(importTask==null){
            importTask=new UserChannelSync(context,shareCode);
        }else{
            importTask.setDirPath(shareCode);
        }
    }

    /**
     * Does nothing until startImport has created the sync task.
     */
    public void syncImportChannels(int type) {
        if(importTask==null){
            return;
        }
        importTask.syncChannels(type);
    }

    /*
     * 开始同步
     */
    public void startSyncTask(int type){
        // Created once and reused by every later call.
        if(syncTask==null){//自定义同步任务
            syncTask=new SdCardChannelImporter(context);
        }

        syncTask.importChannels(type);
    }

    public void syncShareCode(int type, ProgressListener listener, int mode){
        // With no share code set up this returns silently and the listener is never called.
        if(storage!=null){
            storage.fetchChannels(type,listener,mode);
        }
    }

    public void broadcastCancelled(int type){

        // The three broadcast methods share this action; receivers tell them apart by the result
        // extra, 0 here, 2 for failure and 1 for import.
        Intent intent=new Intent("com.ralredor.base.action.CUSTOM_CHANNEL_SUCCESS");
        intent.putExtra("com.ralredor.base.action.EXTRA_CUSTOM_RESULT",0);
        intent.putExtra("com.ralredor.base.action.EXTRA_CUSTOM_TYPE",type);
        BroadcastHelper.getInstance(context).send(intent);
    }

    public void broadcastFailed(int type){

        Intent intent=new Intent("com.ralredor.base.action.CUSTOM_CHANNEL_SUCCESS");
        intent.putExtra("com.ralredor.base.action.EXTRA_CUSTOM_RESULT",2);
        intent.putExtra("com.ralredor.base.action.EXTRA_CUSTOM_TYPE",type);
        BroadcastHelper.getInstance(context).send(intent);
    }

    public void broadcastImported(int type){
        Intent intent=new Intent("com.ralredor.base.action.CUSTOM_CHANNEL_SUCCESS");
        intent.putExtra("com.ralredor.base.action.EXTRA_CUSTOM_RESULT",1);
        intent.putExtra("com.ralredor.base.action.EXTRA_CUSTOM_TYPE",type);
        BroadcastHelper.getInstance(context).send(intent);
    }

    public void saveChannelsTo(List<ChannelItem> channels,File file){
        UserChannelImporter.saveChannels(channels,file);
    }

    public ArrayList<ChannelItem> loadChannelsFrom(File file){
        return UserChannelImporter.readChannelFile(file);
    }

    /**
     * 重置
     */
    public void reset() {
        //清理importFile 和userChannel文件
        deleteFiles();
        // Files are deleted and the map cleared first, so loadChannels rebuilds from empty storage
        // before the live manager drops its custom channels and refreshes.
        clearCustomChannels();
        loadChannels();
        LiveChannelManager.getInstance().resetCustomChannels();
        LiveChannelManager.refresh(context);
    }
    //删除文件
    public final void deleteFiles(){
        // Removes the user channel data file, the import file, a second list file in the same
        // channel directory, and every plain file in the SD-card channel directory.
        File file=getUserChannelFile();

        if(file.exists()&&file.isFile()){
            file.delete();
        }
        
        // An exception from getImportFile is swallowed so the remaining deletions still run.
        try{
            file=UserChannelImporter.getImportFile(context);

            if(file!=null&&file.exists() && file.isFile()){
                file.delete();
            }
        }catch(Exception e){
        }

        file=new File(StorageUtils.getDir(context,"channel"),"userDefinedChannelList");

        if(file.exists()&&file.isFile()){
            file.delete();
        }

        file=SdCardChannelImporter.getChannelDir(context);

        // A missing SD-card directory ends the method; the earlier deletions have already
        // happened.
        if(file==null || !file.exists()){
            return;
        }

        File[] files=file.listFiles();

        if(files==null||files.length<=0){
            return;
        }

        // Only plain files are deleted; subdirectories are left as they are.
        for(int i=0;i<files.length;i++){
            if(files[i].isFile()){
                files[i].delete();
            }
        }
    }

    public File getUserChannelFile() {
        return new File(StorageUtils.getDir(context,"channel"),"user_defined_channel.data");
    }

    /**
     * Passed through syncShareCode to the share-code helper's fetchChannels.
     */
    public interface ProgressListener{
        void onProgress(int progress);
        void onFinish();
    }

    public interface CompleteCallback{
        void onComplete();
    }

    public boolean containsChannel(String channelId) {
        if(TextUtils.isEmpty(channelId)){
            return false;
        }
        // False when the map is empty, the import type "0" is configured, or the device is
        // restricted. The map is keyed by item name, so channelId must match a name.
        if(channelMap==null||channelMap.isEmpty()||
                GlobalSwitchConfig.getInstance(context).isImportType("0")||
                DeviceStatus.getInstance(context).isRestricted()){
            return false;
        }

        return channelMap.containsKey(channelId);
    }

    public void loadAsync(final CompleteCallback callback, View stub){
        // Runs on a new raw thread, so onComplete is also called on that worker thread, not the
        // main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if(storage!=null){
                    List<ChannelItem> datas=null;
                    //将键值对存入datas这个list，，，用于调用下面那个方法
                    if(channelMap!=null&&!channelMap.isEmpty()){
                        // The current map values become a list for mergeWithExisting; datas stays
                        // null when the map is empty.
                        datas=new ArrayList<>();
                        datas.addAll(channelMap.values());
                    }

                    //注入、导入
                    List<ChannelItem> channelList=UserChannelImporter.mergeWithExisting(storage.channels,datas,context);
                    // A null or empty merge result leaves the previous map unchanged, because
                    // putCustomChannels ignores it.
                    putCustomChannels(channelList);//存入自定义map
                }
                // The callback fires even when storage is null and no merge took place.
                if(callback==null){
                    return;
                }
                callback.onComplete();
            }
        }).start();
    }

    public boolean hasUserChannels(){
        if(channelMap!=null&&!channelMap.isEmpty()){
            return true;
        }else{
            File f=null;
            try{
                f=UserChannelImporter.getImportFile(context);
            }catch(Exception e){
                Logger.e("CustomChannelManager","",e);
            }
            // An existing import file counts as having channels even when the map is null.
            return f!=null&&f.exists()?true:false;
        }
    }

    /**
     * 在后台加载频道
     */
    public void loadChannelsAsync() {
        // Runs loadChannels in the background, including its file writes and the final broadcast.
        new SafeParameterlessAsyncTask<Void>() {
            @Override
            public Void doInBackgroundSafely() {
                loadChannels();
                return null;
            }
        }.execute(new Void[0]);
    }

    public final void loadChannels() {
        List<ChannelItem> from=new ArrayList<>();

        /**
         * 从文件中读取频道
         */
        UserChannelImporter.appendChannels(UserChannelImporter.readChannelFile(getUserChannelFile()),from);
        //过滤本地频道
        List<ChannelItem> local=UserChannelImporter.filterLocalChannels(from,context);
        // Source codes are stamped and saved before mergeChannels, so flags picked out for
        // injection already carry their source.
        assignSource(local);
        mergeChannels(local);

        /**
         * 删除相同的频道
         */
        UserChannelImporter.dedupeChannels(local,context);

        //删除服务器提供的频道
        UserChannelImporter.removeServerChannels(local);

        /*
        保存到导入文件中
         */

        UserChannelImporter.importChannels(local,-1,context);
        // Always broadcasts a success result with type -1, the same type passed to importChannels
        // above.
        broadcastImported(-1);

    }

    //读取导入文件中的频道；没有时从本地频道中挑出可注入的源
    public final void mergeChannels(List<ChannelItem> local){
        // A non-empty import file takes priority; the local channels are then only used for the
        // later dedupe and save steps.
        List<ChannelItem> from=UserChannelImporter.filterLocalChannels(UserChannelImporter.readChannelFile(UserChannelImporter.getImportFile(context)),context);

        if(UserChannelImporter.hasChannels(from)){
            putCustomChannels(from);
            return;
        }

        /*
        只保留有效的频道源
         */
        if(!isInjectable()||!UserChannelImporter.hasChannels(local)){
            // Without injection permission, or with no local channels, the map keeps whatever it
            // held before.
            return;
        }
        for(int i=0;i<local.size();i++){
            ChannelItem item=local.get(i);

            if(item==null){
                continue;
            }

            List<FlagInfo> flagInfos = item.getFlags();
            if(flagInfos==null||flagInfos.size()<=0){
                continue;
            }

            List<FlagInfo> validItems = null;

            // Only flags that pass isValidItem are kept; a channel with none left is skipped.
            for(int j=0;j<flagInfos.size();j++){
                FlagInfo flagInfo=flagInfos.get(j);

                if(flagInfo==null||!isValidItem(flagInfo)){
                    continue;
                }

                if(validItems==null){
                    validItems = new ArrayList<>();
                }
                validItems.add(flagInfo);
            }

            if(validItems==null||validItems.size()<=0){
                continue;
            }

            // The kept flags are set on a new ChannelItem built from item, not on item itself.
            ChannelItem channelItem = new ChannelItem(item);
            channelItem.setFlags(validItems);
            // from can be null here when reading or filtering the import file gave nothing back.
            if(from==null){
                from = new ArrayList<>();
            }
            from.add(channelItem);
        }
        if(UserChannelImporter.hasChannels(from)){
            putCustomChannels(from);
            // Saving to the import file means the next load takes the early return at the top
            // instead of rebuilding.
            UserChannelImporter.saveValidChannels(from,
                    UserChannelImporter.getImportFile(context),context);
        }

    }

    /**
     * 本地频道的用户标志
     * @param local
     */
    public final void assignSource(List<ChannelItem> local){
        if(!UserChannelImporter.hasChannels(local)){
            return;
        }
        // 1 when there is no logged-in user id, 2 when there is one.
        int code=TextUtils.isEmpty(LoginManager.getInstance().getUserId())?1:2;
        for (int i = 0; i < local.size(); i++) {
            ChannelItem item=local.get(i);

            if(item==null){
                continue;
            }
            List<FlagInfo> flagInfos = item.getFlags();
            if(flagInfos==null||flagInfos.size()<=0){
                continue;
            }
            for(int j=0;j<flagInfos.size();j++){
                FlagInfo flagInfo=flagInfos.get(j);

                if(flagInfo==null){
                    continue;
                }
                // A source already above zero is kept: a flag with source 2 stays 2 even after
                // logout.
                if(flagInfo.getSource()>0){
                    continue;
                }
                flagInfo.setSource(code);
            }
        }

        // The list is written back to the user channel file even when no flag changed.
        UserChannelImporter.saveChannels(local,getUserChannelFile());
    }

    public final boolean isInjectable(){
        // && binds tighter than ||, so this is true when the global switch is on, or when limited
        // injection is both enabled and granted.
        return GlobalSwitchConfig.getInstance(context).isInjectSwitchOn()||
                ChannelPrefs.getInstance(context).isLimitedInjectEnabled()&&
                        ChannelPrefs.getInstance(context).isLimitedInjectGranted();
    }

    public final boolean isValidItem(FlagInfo item) {
        if(item==null){
            return false;
        }

        // Shared flags always pass; an unshared flag passes only if it is limited and limited
        // injection is granted. Unshared, limited and not granted gives false.
        if(!item.isShared()){
            if(!item.isLimited()){
                return false;
            }else if(!ChannelPrefs.getInstance(context).isLimitedInjectGranted()){
                return false;
            }
        }

        return true;
    }

    public ShareCodeFileInfo getShareCodeInfo() {
        if(storage==null){
            return null;
        }
        return storage.getFileInfo();
    }

    public int getChannelType(){
        boolean weishi= false,cctv=false;
        // Scans all live channels and stops early once both substrings have been seen.
        for(ChannelGroupOuterClass.Channel channel : LiveChannelManager.getInstance().getAllChannels()){
            if(channel==null||TextUtils.isEmpty(channel.getName())){
                continue;
            }
            String name=channel.getName().toLowerCase();
            if(!cctv&&name.contains("cctv")){
                cctv=true;
            }
            if(!weishi&&name.contains("卫视")){
                weishi=true;
            }
            if(cctv&&weishi){
                break;
            }
        }

        // Both found gives ALL, only the first literal gives CCTV, only the second gives WEI, and
        // neither gives SETTINGS.
        if(cctv&&weishi){
            return CustomChannelManager.CHANNEL_TYPE_ALL;
        }else if(cctv){
            return CustomChannelManager.CHANNEL_TYPE_CCTV;
        }else if(weishi){
            return CustomChannelManager.CHANNEL_TYPE_WEI;
        }else{
            return CustomChannelManager.CHANNEL_TYPE_SETTINGS;
        }
    }

    /**
     * Values returned by getChannelType.
     */
    public static final int CHANNEL_TYPE_CCTV=0;
    public static final int CHANNEL_TYPE_WEI = 1;
    public static final int CHANNEL_TYPE_ALL=2;
    public static final int CHANNEL_TYPE_SETTINGS =3;
}
