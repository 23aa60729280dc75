/*
 * Plays a queue of greeting items one at a time as animated GIFs, each with the sender's nickname
 * and avatar, inside a given container. Work passes between two threads by message codes. The
 * main-thread GreetingHandler uses 3 to take the next item, 1 to show a loaded GIF and 2 to hide
 * it and advance, while GifLoadThread uses 1 to download the current item's GIF. Both sides read
 * currentInfo, and null there means nothing is on screen. start must run before addBarrages, which
 * is ignored while not running, and release stops the thread and drops the queue.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.ralredor.newlive.song.model.BarrageInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ixvonex.run.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class GifGreetingController {

    public static ChangeQuickRedirect changeQuickRedirect;
    public Handler handler;
    public Context context;
    /**
     * Item being shown or loaded. displayInfo sets it, the loader thread reads it and hide clears
     * it, and while it is non-null addBarrages does not start another item.
     */
    public BarrageInfo currentInfo;
    /**
     * Pending items; holds the very list reference passed to addBarrages, so removeBarrage removes
     * from that same list.
     */
    public List<BarrageInfo> barrages;

    /**
     * Created on the first GIF shown and reused for later ones.
     */
    public GreetingViewHolder viewHolder;
    public GifLoadThread gifThread;
    public FrameLayout container;
    /**
     * Set by start and cleared by release; addBarrages does nothing while false.
     */
    public boolean running = false;

    /**
     * Only stores references; nothing appears until start and addBarrages are called.
     */
    public GifGreetingController(Context context, FrameLayout container) {
        this.context = context;
        this.container = container;
        handler = new GreetingHandler(this);
    }

    public void start() {
        // Returns without running the body when PatchProxy reports the call as supported; each
        // method here opens with the same check.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3078, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The thread is started before running is set, so addBarrages only proceeds once a loader
        // thread exists, though its handler may still be null.
        startThread();
        this.running = true;
    }

    /**
     * Runs on the main thread when message 3 is handled: takes the head of the queue, hands it to
     * displayInfo, then removes it.
     */
    public final void showNext() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3074, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (barrages == null || barrages.isEmpty()) return;
        BarrageInfo info = barrages.get(0);
        displayInfo(info);
        removeBarrage(info);
        // An item without a picture is never loaded, so no message 2 would follow; message 3 skips
        // straight to the next item instead.
        if (info != null && StringUtils.isEmpty(info.getPic())) {
            handler.sendEmptyMessage(3);
        }
    }

    public final void stopThread() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3071, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (gifThread != null) {
            if (gifThread.getHandler() != null) {
                gifThread.getHandler().removeCallbacks(null);
            }
            // Quitting ends the loader looper; nulling the field lets startThread build a fresh
            // thread later.
            gifThread.quit();
            gifThread = null;
        }
    }

    /**
     * Detaches the drawable from the view before recycling it, so the view no longer refers to a
     * recycled drawable.
     */
    public final void clearViewHolder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3077, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (viewHolder != null) {
            if (viewHolder.gifView != null && viewHolder.gifView.getDrawable() != null) {
                viewHolder.gifView.setImageDrawable(null);
            }
            if (viewHolder.gifDrawable != null) {
                viewHolder.gifDrawable.recycle();
                viewHolder.gifDrawable = null;
            }
        }
    }

    /**
     * Runs on the main thread. The root view is set GONE but stays in the container, where message
     * 1 reuses it.
     */
    public final void hide() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3076, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        clearViewHolder();
        // With currentInfo null, a GIF that finishes loading after this point is recycled instead
        // of shown.
        currentInfo = null;
        if (viewHolder != null) {
            viewHolder.rootView.setVisibility(View.GONE);
        }
    }

    /**
     * Only items with a non-empty picture become current. The loader reads currentInfo when it
     * handles message 1, so the item itself is not carried in the message.
     */
    public final void displayInfo(BarrageInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 3075, new Class[]{BarrageInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (info != null && !StringUtils.isEmpty(info.getPic())) {
            // The loader handler exists only after onLooperPrepared has run on the new thread.
            if (gifThread.getHandler() ==
                    null) {
                return;
            }
            currentInfo = info;
            gifThread.getHandler().sendEmptyMessage(1);
        }
    }

    public final void startThread() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3070, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // An existing thread is reused unless it reports stopped, so repeated start calls don't
        // spawn extra threads.
        if (gifThread == null || gifThread.isStopped()) {
            gifThread = new GifLoadThread("GifGreetingsThread", this);
            gifThread.start();
        }
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3079, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hides first so currentInfo is null, then quits the loader. Errors from removeAllViews
        // are swallowed so the remaining resets still run.
        hide();
        stopThread();
        try {
            container.removeAllViews();
        } catch (Throwable throwable) {

        }

        // Dropping the queue and clearing running makes later addBarrages calls return at once.
        barrages = null;
        running = false;
    }

    /**
     * A non-empty list replaces the queue rather than appending to it. A null or empty list keeps
     * the current queue but can still trigger showNext.
     */
    public synchronized void addBarrages(List<BarrageInfo> infos) {

        if (PatchProxy.proxy(new Object[]{infos}, this, changeQuickRedirect, false, 3072, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!running) {
            return;
        }
        if (infos != null && !infos.isEmpty()) {
            this.barrages = infos;
        }
        // While a greeting is on screen, its message 2 followed by message 3 will reach the new
        // queue, so nothing is sent here.
        if (this.currentInfo == null) {
            // wait a little if the loader thread has not prepared its handler yet
            long delay = gifThread.getHandler() == null ? 100 : 0;
            handler.sendEmptyMessageDelayed(3, delay);
        }
    }

    /**
     * Uses List.remove(Object), so only the first element equal to info is removed.
     */
    public synchronized void removeBarrage(BarrageInfo info) {

        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false,
                3073, new Class[]{BarrageInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (info == null) {
            return;
        }
        if (barrages != null) {
            barrages.remove(info);
        }
    }


    /**
     * Bound to the main looper, so every view change happens there. It holds the controller weakly
     * and ignores messages once the controller is gone.
     */
    public static class GreetingHandler extends Handler {

        public static ChangeQuickRedirect changeQuickRedirect;
        public WeakReference<GifGreetingController> controllerRef;

        public GreetingHandler(GifGreetingController controller) {
            super(Looper.getMainLooper());
            this.controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect,
                    false, 3083, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            if (this.controllerRef == null || this.controllerRef.get() == null)
                return;
            switch (msg.what) {
                // 1: a gif has been loaded and should be shown
                case 1:
                    // The greeting was hidden while the gif loaded, so the result is recycled and
                    // dropped.
                    if (this.controllerRef.get().currentInfo == null) {
                        if (msg.obj != null) {
                            ((AssetGifDrawable) msg.obj).recycle();
                        }
                        return;
                    }
                    try {
                        // Any previous drawable is detached and recycled before the new one takes
                        // its place.
                        this.controllerRef.get().clearViewHolder();
                        AssetGifDrawable gifDrawable = (AssetGifDrawable) msg.obj;
                        // The holder is built on the first GIF; after that its root is re-added
                        // only when the container has no children, as after release.
                        if (this.controllerRef.get().viewHolder == null) {
                            this.controllerRef.get().viewHolder = new GreetingViewHolder(this.controllerRef.get().context);
                            this.controllerRef.get().container.addView(this.controllerRef.get().viewHolder.rootView);
                        } else if (this.controllerRef.get().container.getChildCount() <= 0) {
                            try {
                                this.controllerRef.get().container.addView(this.controllerRef.get().viewHolder.rootView);
                            } catch (Throwable throwable) {

                                LogcatLogger.e("GifGreetingController", "", throwable);
                            }
                        }
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.controllerRef.get().viewHolder.gifView.getLayoutParams();
                        if (params != null) {
                            // Each side is capped at the screen size, so an 800 by 600 GIF on a
                            // 720 pixel wide screen gets width 720 and keeps height 600.
                            params.width = (int) Math.min(gifDrawable.getMinimumWidth(), ScreenAdapter.getInstance().getScreenWidth());
                            params.height = (int) Math.min(gifDrawable.getMinimumHeight(), ScreenAdapter.getInstance().getScreenHeight());
                            params.gravity = Gravity.CENTER;
                            this.controllerRef.get().viewHolder.gifView.setLayoutParams(params);
                        }
                        this.controllerRef.get().viewHolder.rootView.setVisibility(View.VISIBLE);

                        this.controllerRef.get().viewHolder.nicknameView.setText(this.controllerRef.get().currentInfo.getUserName());
                        ImageOptions options = ImageOptions.obtain();
                        options.overrideWidth(Integer.valueOf(R.drawable.ic_member_portrait_default));
                        options.transform(new RoundedBorderTransformation(this.controllerRef.get().context, ScreenAdapter.getInstance().scaleHeight(1), -2130706433));
                        ImageLoader.loadImage(this.controllerRef.get().context, this.controllerRef.get().currentInfo.getAvatar(), this.controllerRef.get().viewHolder.avatarView, options);
                        // The drawable was left stopped on the loader thread and starts only once
                        // attached; keeping it in the holder lets clearViewHolder recycle it
                        // later.
                        this.controllerRef.get().viewHolder.gifView.setImageDrawable(gifDrawable);
                        gifDrawable.start();
                        this.controllerRef.get().viewHolder.gifDrawable = gifDrawable;
                    } catch (Throwable e) {

                        LogcatLogger.e("GifGreetingController", "", e);
                    }
                    break;
                // 2: the gif finished its loops
                case 2:
                    try {
                        // Hiding nulls currentInfo and clears the view before message 3 loads the
                        // next item.
                        controllerRef.get().hide();
                        sendEmptyMessage(3);
                    } catch (Throwable ignored) {
                    }
                    break;
                // 3: show the next queued greeting
                case 3:

                    try {
                        controllerRef.get().showNext();
                    } catch (Throwable e) {

                        LogcatLogger.e("GifGreetingController", "", e);
                    }

                    break;
            }
        }
    }


    /**
     * Inflates the greeting layout without a parent, so message 1 adds rootView to the container
     * itself; the info frame gets a bubble background with an arrow.
     */
    public static class GreetingViewHolder {
        public FrameLayout rootView;
        public ImageView avatarView;
        public GifImageView gifView;
        public TextView nicknameView;
        public AssetGifDrawable gifDrawable;

        public GreetingViewHolder(Context context) {
            rootView = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.view_gif_name, null);
            FrameLayout frame = rootView.findViewById(R.id.frame_send_info);
            BubbleDrawable drawable = new BubbleDrawable();
            drawable.setPadding(0, 0, 0, 0, 12);
            drawable.setArrow(ScreenAdapter.getInstance().scaleHeight(30), ScreenAdapter.getInstance().scaleWidth(17), 1);
            drawable.setColor(rootView.getResources().getColor(R.color.black_35));
            frame.setBackgroundDrawable(drawable);
            gifView = rootView.findViewById(R.id.giv_greetings);
            avatarView = rootView.findViewById(R.id.iv_head);
            nicknameView = rootView.findViewById(R.id.tv_nickname);
        }


    }

    /**
     * Background looper thread that downloads GIFs; its handler is null until onLooperPrepared has
     * run on the new thread.
     */
    public static class GifLoadThread extends HandlerThread {
        public static ChangeQuickRedirect changeQuickRedirect;
        public WeakReference<GifGreetingController> controllerRef;
        public Handler handler;
        /**
         * Set to false in the constructor and checked by startThread and by the handler before any
         * work.
         */
        public boolean stopped = false;

        public GifLoadThread(String name, GifGreetingController controller) {
            super(name);
            this.controllerRef = new WeakReference<>(controller);
            this.stopped = false;
        }


        @Override
        public void onLooperPrepared() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    3080, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Bound to this thread's looper, so the blocking download below stays off the main
            // thread.
            handler = new Handler(getLooper()) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void handleMessage(Message msg) {

                    if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false,
                            3081, new Class[]{Message.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        super.handleMessage(msg);
                        if (controllerRef == null || controllerRef.get() == null ||
                                GifLoadThread.this.isStopped()) {
                            return;
                        }
                        switch (msg.what) {
                            // 1: download the current gif and hand it to the main thread
                            case 1:
                                try {
                                    // Reads the item current at handling time, which is null if
                                    // hide ran after the request was sent.
                                    final BarrageInfo info = controllerRef.get().currentInfo;
                                    if (info == null) {
                                        return;
                                    }

                                    FutureTarget<File> future = Glide.with(controllerRef.get().context)
                                            .load(info.getPic())
                                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                                    // Blocks this thread until the file has downloaded at original
                                    // size or the load throws.
                                    File file = future.get();
                                    final AssetGifDrawable gifDrawable = new AssetGifDrawable(file);
                                    // Kept stopped so it animates only after the main thread
                                    // attaches it and calls start.
                                    gifDrawable.stop();
                                    gifDrawable.setLoopCount(info.getShowTimes());
                                    gifDrawable.addLoopListener(new GifLoopListener() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void onLoop(int loopNumber) {
                                            if (PatchProxy.proxy(new Object[]{loopNumber}, this, changeQuickRedirect, false, 3082,
                                                    new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                                                return;
                                            }
                                            // Acts on the last configured loop: with showTimes 3,
                                            // message 2 is sent 500 ms after onLoop reports 2.
                                            if (loopNumber == info.getShowTimes() - 1) {
                                                controllerRef.get().handler.sendEmptyMessageDelayed(2, 500);
                                            }
                                        }
                                    });
                                    Message message = controllerRef.get().handler.obtainMessage();
                                    message.what = 1;
                                    message.obj = gifDrawable;
                                    // Ownership of the drawable passes to the main thread, which
                                    // shows it or recycles it if the greeting was hidden
                                    // meanwhile.
                                    controllerRef.get().handler.sendMessage(message);
                                } catch (Throwable e) {

                                    LogcatLogger.e("GifGreetingController", "", e);
                                    GifGreetingController controller = controllerRef.get();
                                    if (controller != null) {
                                        // After a failed load, message 2 hides the greeting and
                                        // advances the queue, so one bad item does not stall the
                                        // rest.
                                        controller.handler.sendEmptyMessage(2);
                                    }
                                }
                                break;
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            };
        }

        /**
         * Null until the looper is prepared; displayInfo and addBarrages check for that.
         */
        public Handler getHandler() {
            return handler;
        }

        public boolean isStopped() {
            return stopped;
        }
    }

}
