package com.ralrebex.sdk.inner.load;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralrebex.sdk.SdkApi;
import com.ralrebex.sdk.api.IKyApi;
import com.ralrebex.sdk.api.exception.KyException;
import com.ralrebex.sdk.common.utils.LogUtils;
import com.ralrebex.sdk.inner.utils.FileUtils;
import com.ralrebex.sdk.inner.utils.Md5Utils;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Method;

public class SdkLoader {
    public final static SdkLoader instance;

    static {
        instance = new SdkLoader();
    }

    public final String tag = SdkLoader.class.getSimpleName();
    public final String rootDirName = "ralrebex";
    public final String soDirName = "so";
    public final String apkFileName = "ralrebex.apk";
    public final String optDirName = "kyopt";
    public final String prefsName = "ralrebex_sdk";
    public final String verifyKey = "verify";
    public final String soKey = "so";

    public SdkLoader() {
    }

    public IKyApi load() {
        if (hasApkFile()) {
            //use local file
            if (!isSoUpToDate()) {
                cleanSoDir();
                installSo();
                saveSoInfo();
            }
            return loadLocalSdk();
        } else {
            return null;
        }
    }

    private boolean hasApkFile() {
        return getApkFile().exists();
    }

    private boolean isSoUpToDate() {
        String soInfo = getSavedSoInfo();
        String apkMd5 = Md5Utils.md5OfFile(getApkFile());
        File soDir = new File(getSoDir(), apkMd5);
        if (!TextUtils.isEmpty(soInfo) && soInfo.equals(apkMd5) && soDir.exists()) {
            return true;
        }
        return false;
    }

    private void cleanSoDir() {
        FileUtils.deleteRecursive(new File(getSoDir()));
    }

    private void installSo() {
        String apkMd5 = Md5Utils.md5OfFile(getApkFile());
        FileUtils.extractNativeLibs(SdkApi.getApplicationContext(), getApkFile()
                .getAbsolutePath(), getSoPath(apkMd5));
    }

    private void saveSoInfo() {
        LogUtils.d(tag, "saveSoInfo");
        SharedPreferences prefs = SdkApi.getApplicationContext().getSharedPreferences(
                prefsName, Context.MODE_PRIVATE);
        prefs.edit().putString(soKey, Md5Utils.md5OfFile(getApkFile())).commit();
    }

    private String getSavedSoInfo() {
        SharedPreferences prefs = SdkApi.getApplicationContext().getSharedPreferences(
                prefsName, Context.MODE_PRIVATE);
        return prefs.getString(soKey, "");
    }

    private void saveVerifyInfo() {
        LogUtils.d(tag, "saveSdkVerifyInfo");
        SharedPreferences prefs = SdkApi.getApplicationContext().getSharedPreferences(
                prefsName, Context.MODE_PRIVATE);
        prefs.edit().putString(verifyKey, Md5Utils.md5OfFile(getApkFile())).commit();
    }

    private IKyApi loadLocalSdk() {
        LogUtils.d(tag, "loadLocalSdkFile");
        DexClassLoader loader = new DexClassLoader(getApkFile().getAbsolutePath(), getOptDir().getAbsolutePath(),
                null, SdkLoader.class.getClassLoader());
        Class kyApiClass;
        try {
            kyApiClass = loader.loadClass("com.ralrebex.sdk.inner.KyApi");
            Method create = kyApiClass.getMethod("create");
            return (IKyApi) create.invoke(kyApiClass);
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
            throw new KyException("create KyApi fail.");
        }
    }

    private String getRootDir() {
        return SdkApi.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + rootDirName;
    }

    private String getSoDir() {
        return getRootDir() + File.separator + soDirName;
    }

    private String getSoPath(String apkMd5) {
        return getSoDir() + File.separator + apkMd5;
    }

    private File getApkFile() {
        return new File(getRootDir(), apkFileName);
    }

    private File getOptDir() {
        return SdkApi.getApplicationContext().getDir(optDirName, Context.MODE_PRIVATE);
    }
}
