/*
 * Runs on the barrage HandlerThread and acts on the integer codes that SongView posts to it. Code
 * 2 carries one BarrageInfo and starts an avatar load; the load's listener later builds the
 * barrage. Codes 3 and 1 call the surface view, and 1 (sent by SongView.release) ends by asking
 * the main-thread handler to drop the view. Code 7 quits the thread. Before any code is looked at,
 * the SongView and its danmakuView must both still exist; otherwise the message, 7 included, is
 * dropped. Any Throwable is caught so the looper keeps running.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralredor.newlive.song.model.BarrageInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import master.flame.danmaku.ui.widget.DanmakuSurfaceView;
import core.Logger;

public class DanmuHandler extends Handler {
    public static ChangeQuickRedirect changeQuickRedirect;

    final SongView.DanmuThread thread;

    public DanmuHandler(SongView.DanmuThread thread, Looper looper) {
        super(looper);
        this.thread = thread;
    }

    @Override
    public void handleMessage(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 3227, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            super.handleMessage(msg);
            // The SongView is only weakly held, so it can be collected while messages are still
            // queued.
            if (thread.viewRef == null || thread.viewRef.get() == null
                    || thread.viewRef.get().danmakuView == null) {
                return;
            }
            DanmakuSurfaceView view = thread.viewRef.get().danmakuView;
            // Checked on every message before the code is read: while the view is shown and the
            // value it returns is above 10000, the main handler is sent code 4, which is
            // SongView.RESET_DANMAKU.
            if (view.isShown() && view.O0oOoųO0oOoৈų() > 10000) {
                thread.viewRef.get().handler.sendEmptyMessage(4);
            }
            if (msg.what == 7) {
                // 释放线程操作
                thread.quit();
                // The SongView field is cleared from this thread, so the next startDanmuThread
                // builds a fresh thread.
                thread.viewRef.get().danmuThread = null;
                return;
            } else if (msg.what == 3) {
                try {
                    view.Oo00oƀOo00oરƀ();
                } catch (Throwable t) {
                    Logger.error("SongView", "", t);
                }
            } else if (msg.what == 1) {
                try {
                    view.OOo0ŻOOo0૭Ż();
                    view.O0oo0ŴO0oo0ဉŴ();
                    view.oOOooşoOOooವş();
                    view.OOOoźOOOoօź();
                    thread.viewRef.get().handler.
                            sendEmptyMessage(SongView.RELEASE_DANMAKU);

                } catch (Throwable t) {
                    Logger.error("SongView", "", t);
                }
            } else if (msg.what == 2) {
                if (thread.isStopped()) {
                    return;
                }
                try {
                    if (!view.isShown()) {
                        view.Oo00oƀOo00oરƀ();
                    }
                } catch (Throwable t) {
                    Logger.error("SongView", "", t);
                }
                BarrageInfo info = (BarrageInfo) msg.obj;
                // The icon is square and uses the smaller of the two scaled 50-unit sizes; the
                // same size travels through AvatarLoadListener to showBarrage and to the fallback
                // load.
                final int iconSize = Math.min(
                        ScreenAdapter.getInstance().scaleWidth(50),
                        ScreenAdapter.getInstance().scaleHeight(50));
                Context context = thread.viewRef.get().context;
                String url = info.getAvatar();
                GlideRequestOptions options = GlideRequestOptions.obtain();
                options.transform(new RoundedBorderTransformation(thread.viewRef.get().context,
                        ScreenAdapter.getInstance().scaleHeight(1), 0x80ffffff));
                GlideImageLoader.loadImageSized(context, url, iconSize, iconSize, options,
                        new AvatarLoadListener(this, iconSize, info));
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
