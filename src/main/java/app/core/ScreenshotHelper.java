/*
 * Captures an activity window as a bitmap and writes it as a JPEG under the app cache directory,
 * but only while enabled is set. saveScreenshot renders the decor view through createViewBitmap,
 * crops off the bottom padding, and passes the result to saveBitmap, which creates the folder if
 * needed and names each file by the current time in milliseconds. The instance is a lazily created
 * singleton.
 */
package app.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.hi3w.hisdk.HiSdk;

import java.io.File;
import java.io.FileOutputStream;
import core.Logger;

/**
 * 屏幕截图
 */
public class ScreenshotHelper {
    public static final String TAG = "com.hi3w.hisdk.debug.O000O0O00OO0OO0O0OO";
    public static ScreenshotHelper instance;
    /**
     * Starts false, so saveScreenshot does nothing until a caller sets it.
     */
    public boolean enabled;
    /**
     * Resolved once, when the singleton is constructed, and ends with a slash.
     */
    public String imageDir = HiSdk.getApp().getCacheDir() + "/Hi_image/";

    public static ScreenshotHelper getInstance() {
        if (instance == null) {
            synchronized (ScreenshotHelper.class) {
                if (instance == null) {
                    instance = new ScreenshotHelper();
                }
            }
        }
        return instance;
    }

    public final Bitmap createViewBitmap(View v) {
        if (v == null) {
            return null;
        }
        v.buildDrawingCache();
        v.setDrawingCacheEnabled(true);

        // Sized to the view's current width and height; a view that is not yet laid out has zero
        // size, for which createBitmap throws. RGB_565 drops alpha.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(bitmap);
        // Offsetting by the negative scroll draws the visible region at the bitmap origin.
        canvas.translate(-v.getScrollX(), -v.getScrollY());
        v.draw(canvas);

        v.setDrawingCacheEnabled(false);
        v.destroyDrawingCache();
        return bitmap;
    }

    /**
     * 保存屏幕截图
     *
     * @param activity 要截图的Activity
     */
    public void saveScreenshot(Activity activity) {
        if (!enabled) {
            return;
        }
        if (activity == null) {
            Logger.e(TAG, "screenShot--->activity is null");
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        decorView.setDrawingCacheEnabled(true);
        decorView.buildDrawingCache();
        // 获取屏幕宽和高
        int width = decorView.getMeasuredWidth();
        // Bottom padding is excluded: a measured height of 1080 with 48 padding keeps the top 1032
        // rows.
        int height = decorView.getMeasuredHeight() - decorView.getPaddingBottom();

        Bitmap bitmap = Bitmap.createBitmap(createViewBitmap(decorView), 0, 0, width, height);
        decorView.destroyDrawingCache();
        decorView.setDrawingCacheEnabled(false);

        if (saveBitmap(bitmap)) {
            Logger.i(TAG, "保存成功");
        } else {
            Logger.e(TAG, "保存失败");
        }
    }


    /**
     * 保存位图
     *
     * @param bitmap
     */
    public final boolean saveBitmap(Bitmap bitmap) {
        File folder = new File(imageDir);
        // A failed mkdirs is only logged; opening the file then throws, and saveBitmap returns
        // false.
        if (!folder.exists()) { //如果文件夹不存在则创建
            if (folder.mkdirs()) {
                Logger.i(TAG, "创建文件成功：" + folder.getName());
            } else {
                Logger.e(TAG, "创建文件失败：" + imageDir);
            }
        }
        String fileName = "Hi_" + String.valueOf(System.currentTimeMillis()) + ".jpg";
        File file = new File(folder, fileName);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG quality setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            return true;
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    Logger.e(TAG, e.getMessage());
                }
            }
        }
        // Reached only after opening or writing the stream threw.
        return false;
    }
}
