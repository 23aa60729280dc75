/*
 * Serves the privacy and user agreements and records the user's subscription to the user
 * agreement. Agreement files live under the app's files directory. Bundled copies are installed by
 * cacheAgreements, and newer ones are downloaded by updateAgreementInfo. Each installed file's MD5
 * is stored in the "agreement" preferences under the agreement type's name, and the version
 * getters return that MD5. Reading an agreement runs a GetAgreementTask. subscribe runs a
 * SubscribeTask whose success stores the version and flag that getUserAgreement later reads to set
 * the subscription status.
 */
package com.ralrebex.sdk.agreement.api.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralrebex.sdk.SdkApi;
import com.ralrebex.sdk.agreement.api.AgreementType;
import com.ralrebex.sdk.agreement.api.GetPrivacyAgreementListener;
import com.ralrebex.sdk.agreement.api.GetUserAgreementListener;
import com.ralrebex.sdk.agreement.api.IAgreementApi;
import com.ralrebex.sdk.agreement.api.PrivacyAgreement;
import com.ralrebex.sdk.agreement.api.SubscribeListener;
import com.ralrebex.sdk.agreement.api.UserAgreement;
import com.ralrebex.sdk.common.utils.LogUtils;
import com.ralrebex.sdk.inner.upgrade.download.DownloadInfo;
import com.ralrebex.sdk.inner.upgrade.download.FileDownloader;
import com.ralrebex.sdk.inner.utils.FileUtils;
import com.ralrebex.sdk.inner.utils.Md5Utils;

import java.io.File;
import java.util.Map;

/**
 * 获取协议的api
 */
public class AgreementApiImpl implements IAgreementApi {
    public static String TAG = "a";
    public static AgreementApiImpl instance;
    public static final String PREFS_NAME = "agreement";
    public static final String DIR_NAME = "agreement";
    public static final String TEMP_DIR_NAME = "temp";
    public static final String KEY_SUBSCRIBE_VERSION = "subscribe_version";
    public static final String KEY_IS_SUBSCRIBED = "is_subscribed";

    /**
     * Lazily creates the shared instance; the second null check inside the lock stops two racing
     * threads from both creating one.
     */
    public static AgreementApiImpl getInstance(){
        if(instance == null){
            synchronized (AgreementApiImpl.class){
                if(instance == null)
                    instance = new AgreementApiImpl();
            }
        }
        return instance;
    }

    @Override
    public void getPrivacyAgreement(GetPrivacyAgreementListener listener) {
        if(listener == null){
            LogUtils.d(TAG, "get privacyAgreement failed, listener is null");
            return;
        }
        // A null listener is rejected before any task starts, so no request is made.
        new GetAgreementTask(listener).execute(AgreementType.PRIVACY_AGREEMENT);
    }

    @Override
    public String getPrivacyAgreementVersion() {
       // Returns the MD5 recorded when the privacy agreement file was last installed, or an empty
       // string if none has been.
       return getStoredValue(AgreementType.PRIVACY_AGREEMENT.getName());
    }

    @Override
    public void getUserAgreement(final GetUserAgreementListener listener) {
        if(listener == null){
            LogUtils.d(TAG, "get userAgreement failed, listener is null");
            return;
        }
        // The user agreement is fetched through the privacy-agreement listener type. Its content
        // and version are then copied into a UserAgreement before the subscription status is
        // added.
        new GetAgreementTask(new GetPrivacyAgreementListener() {
            @Override
            public void onFailed(String msg) {
                listener.onFailed(msg);
            }

            @Override
            public void onSuccess(PrivacyAgreement content) {
                UserAgreement userAgreement = new UserAgreement();
                userAgreement.setContent(content.getContent());
                userAgreement.setVersion(content.getVersion());

                SharedPreferences preferences = SdkApi.getApplicationContext().
                        getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
                // The version check ignores case. For example, a stored "ABC" and a fetched "abc"
                // count as the same version, so the saved flag decides between 1 and 0. A missing
                // or different stored version gives 2.
                String subscribeV = preferences.getString(KEY_SUBSCRIBE_VERSION,"");
                // 2: 当前版本未订阅过, 1: 已订阅, 0: 已取消订阅
                if(TextUtils.isEmpty(subscribeV) ||
                        !subscribeV.equalsIgnoreCase(userAgreement.getVersion()))
                    userAgreement.setSubscribeStatus(2);
                else {
                    boolean isSubscribed = preferences.getBoolean(KEY_IS_SUBSCRIBED,false);
                    if(isSubscribed)
                        userAgreement.setSubscribeStatus(1);
                    else
                        userAgreement.setSubscribeStatus(0);
                }
                listener.onSuccess(userAgreement);
            }
        }).execute(AgreementType.USER_AGREEMENT);

    }

    @Override
    public String getUserAgreementVersion() {
        return getStoredValue(AgreementType.USER_AGREEMENT.getName());
    }

    @Override
    public void subscribe(final boolean isSubscribed, final String version, final SubscribeListener listener) {
        // An empty or null version fails at once, without a network call; the listener may be
        // null.
        if(TextUtils.isEmpty(version)){
            LogUtils.d(TAG, "version canot be null");
            if(listener != null)
                listener.onFailed("version canot be null");
            return;
        }
        // Type "1" sends a subscribe and "2" an unsubscribe; type and version become the task's
        // two parameters in that order.
        String type = "2";
        if(isSubscribed)type = "1";
        new SubscribeTask(new SubscribeListener() {
            @Override
            public void onSuccess() {
                 // Local state changes only after the server accepts. commit writes synchronously,
                 // so a later getUserAgreement sees the new version and flag.
                 SharedPreferences.Editor editor = SdkApi.getApplicationContext().
                         getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
                 editor.putString(KEY_SUBSCRIBE_VERSION, version);
                 editor.putBoolean(KEY_IS_SUBSCRIBED,isSubscribed);
                 editor.commit();
                if(listener != null)
                    listener.onSuccess();
            }

            @Override
            public void onFailed(String msg) {
               if(listener != null)
                   listener.onFailed(msg);
            }
        }).execute(type,version);
    }

    public void updateAgreementInfo(final Map<String,String> map){
        LogUtils.d(TAG,"map:" + map);
        // Null or empty info is ignored.
        if(map == null || map.size() == 0){
            LogUtils.d(TAG,"agreementInfo is invalid");
            return;
        }

        // Downloads block, so the checks and upgrades run on a new thread. The privacy agreement
        // is handled before the user agreement, and each is handled independently of the other.
        Thread upgradeThread = new Thread(){
            @Override
            public void run() {
                if(!TextUtils.isEmpty(map.get("p_md5"))){
                    // An upgrade starts only when the server MD5 differs from the stored one and a
                    // URL is given; equals here is case-sensitive.
                    if(!map.get("p_md5").
                            equals(getStoredValue(AgreementType.PRIVACY_AGREEMENT.getName()))
                            && !TextUtils.isEmpty(map.get("p_url"))){
                        upgradeAgreement(map.get("p_md5"),
                                map.get("p_url"),
                                AgreementType.PRIVACY_AGREEMENT.getName());
                    }
                }

                if(!TextUtils.isEmpty(map.get("s_md5"))){
                    if(!map.get("s_md5").
                            equals(getStoredValue(AgreementType.USER_AGREEMENT.getName()))
                            && !TextUtils.isEmpty(map.get("s_url"))){
                        upgradeAgreement(map.get("s_md5"),
                                map.get("s_url"),
                                AgreementType.USER_AGREEMENT.getName());
                    }
                }
            }
        };
        upgradeThread.start();
    }

    /**
     * Downloads into the temp directory, then moves the file into the agreement directory. The MD5
     * is stored only after both steps succeed, so a failed download or rename keeps the old value
     * and the next update tries again.
     */
    private void upgradeAgreement(String md5,String url,String filename){
        LogUtils.d(TAG,"upgradeAgreement=> ma5:"+md5+"    url:"+url+"    name:"+filename);
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.dir = getTempDir().getAbsolutePath();
        downloadInfo.md5 = md5;
        downloadInfo.url = url;
        downloadInfo.fileName = filename;

        FileDownloader downloader = new FileDownloader(downloadInfo);
        if(!downloader.download()){
            return;
        }
        if(FileUtils.renameFile(new File(getTempDir(),filename),new File(getAgreementDir(),filename))){
            saveStoredValue(filename,md5);
        }
    }

    /**
     * A missing key reads as an empty string, which never equals a non-empty server MD5.
     */
    private String getStoredValue(String key) {
        return SdkApi.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(key, "");
    }

    private void saveStoredValue(String key, String value) {
       SharedPreferences prefs = SdkApi.getApplicationContext().
                getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // apply writes to disk asynchronously; reads through the same preferences see the value at
        // once.
        editor.putString(key, value).apply();
    }

    /**
     * Installs the bundled copy of each agreement when none is present yet.
     */
    public void cacheAgreements(){
        cacheAgreement(AgreementType.PRIVACY_AGREEMENT);
        cacheAgreement(AgreementType.USER_AGREEMENT);
    }

    private void cacheAgreement(AgreementType type) {
        File targetFile = new File(getAgreementDir(),type.getName());
        // An existing file, bundled or downloaded, is never overwritten here.
        if(targetFile.exists()){
            return;
        }
        boolean isSuccess = FileUtils.copyAsset(type.getOriginalSource(),
                getAgreementDir().getAbsolutePath(),type.getName());
        // After a successful copy the stored value becomes the MD5 of the copied file. On failure
        // any partial file is deleted and nothing is stored.
        if(isSuccess){
            saveStoredValue(type.getName(),Md5Utils.md5OfFile(targetFile));
        }else{
            targetFile.delete();
        }
    }

    public static File getAgreementDir() {
        return new File(SdkApi.getApplicationContext().getFilesDir(), DIR_NAME);
    }

    public static File getTempDir() {
        return new File(getAgreementDir(), TEMP_DIR_NAME);
    }
}
