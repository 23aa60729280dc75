/*
 * Process-wide singleton that fetches the boot image address and preloads the image when it has
 * changed. init must run first: while cache is null, downloadBootImage drops every response.
 * Network failures and parse errors are ignored, so the stored URL and the cache stay as they
 * were.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.ralredor.tvcore.entity.BootImageEntity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class SplashImageManager {

    public PreferenceStore cache;

    public static SplashImageManager instance = new SplashImageManager();

    public SplashImageManager() {
        new ArrayList<String>();
    }

    public static SplashImageManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        cache = new PreferenceStore(context, "download_splash");
    }

    public void downloadBootImage() {
        HttpHelper.requestWithCallback(ApiConfig.getInstance().getBootImage(),new HttpHelper.Callback() {
            @Override
            public void onFailure(HttpRequest call, IOException e) {

            }

            @Override
            public void onResponseSafely(HttpRequest call, HttpResponse response) {
                try {
                    String result = response.body().string();
                    BootImageEntity entity = GsonUtils.getInstance().fromJson2(result, BootImageEntity.class);
                    if (entity == null || entity.getData() == null || cache == null) {
                        return;
                    }
                    String oldResult = cache.getString("vipsplash");
                    // The existence check looks in BootImageCache.cacheDir for a file named by the
                    // MD5 of the stored URL.
                    String oldMd5 = FileMd5Utils.md5(oldResult);
                    File file = new File(BootImageCache.cacheDir, oldMd5);
                    // Skip the download when the same image is already cached on disk
                    if(!TextUtils.isEmpty(oldResult) && oldResult.equals(entity.getData().getImageUrl()) && file.exists()) {
                        return;
                    }
                    // The URL is stored before the preload starts. If that preload leaves no file,
                    // the next run finds the same URL but no file, so it downloads again.
                    cache.put("vipsplash", entity.getData().getImageUrl());
                    BootImageCache.preloadImage(entity.getData().getImageUrl());
                } catch (Exception e) {

                }
            }
        });
    }

}
