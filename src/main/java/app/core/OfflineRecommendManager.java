/*
 * Keeps one recommended app download in progress. Each update stops the previous recommendation's
 * download if it differs, then starts one for the new info into a file chosen by CacheCleaner. The
 * shared instance holds the first Context it was given and the info whose download it last
 * started. Each public method first asks PatchProxy, and a supported result replaces the body.
 */
package app.core;

import android.content.Context;

import com.ralredor.appengine.download.DownloadManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import core.Logger;

public class OfflineRecommendManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static OfflineRecommendManager instance;

    public Context context;

    public AppUpgradeInfo recommend;

    /**
     * Creates an offline folder under the app's files directory when the manager is built.
     */
    public OfflineRecommendManager(Context context) {
        this.context = context;

        File file = new File(context.getFilesDir().getAbsolutePath()+File.separator+"offline");
        FileUtils.mkdirs(file);
    }

    /**
     * Double-checked locking builds the instance once, and a later Context argument is ignored.
     */
    public static OfflineRecommendManager getInstance(Context context){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7410,
                new Class[]{Context.class}, OfflineRecommendManager.class);
        if (result.isSupported) {
            return (OfflineRecommendManager) result.result;
        }
        if(instance == null){
            synchronized (OfflineRecommendManager.class){
                if(instance == null){
                    instance = new OfflineRecommendManager(context);
                }
            }
        }

        return instance;
    }

    public void updateRecommend(AppUpgradeInfo upgradeInfo,FileDownloadListener downloadListener2){
            if (PatchProxy.proxy(new Object[]{upgradeInfo, downloadListener2}, this, changeQuickRedirect, false, 7411,
                    new Class[]{AppUpgradeInfo.class, FileDownloadListener.class}, void.class).isSupported) {
                return;
            }

            DownloadManager downloadManager = DownloadManager.getInstance(context);
            // Compared by reference. Passing the same object again does not stop its download and
            // calls startDownload once more, while an equal but distinct object is stopped and
            // started again.
            if(recommend !=null && recommend != upgradeInfo){
                    downloadManager.stopDownload(recommend.getMd5());
                    recommend = null;
            }

            // A null upgradeInfo therefore cancels the current recommendation without starting
            // another.
            if(upgradeInfo == null){
                Logger.w("OfflineRecommendManager","offline recommend is null!");
                return;
            }

            File file = CacheCleaner.getInstance().getFile(upgradeInfo);
            if(file == null){
                Logger.w("OfflineRecommendManager","can't get save location!");
                return;
            }

            downloadManager.startDownload(upgradeInfo.getApk(),upgradeInfo.getMd5(),
                    upgradeInfo.getMd5(),upgradeInfo.getApkSize(),file.getAbsolutePath(),
                    true,downloadListener2);

            // Tracked only after startDownload is called, so a missing save file leaves nothing to
            // stop later.
            recommend = upgradeInfo;
    }
}
