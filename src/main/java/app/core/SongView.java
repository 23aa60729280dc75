/*
 * Drives the song card overlay: it inflates the card, binds the current SongProgramInfo into it,
 * shows QR codes and timed tips, and runs a live barrage layer. View work goes through a
 * main-looper handler for delayed hides and for dropping the barrage view. Barrages are paced on a
 * separate DanmuThread that loads avatars and adds items to the surface view. A typical life is
 * attachToLayout, then showQrCodeTip to start the barrage feed, then detachFromLayout, which tears
 * the view down through the barrage thread and schedules that thread to quit. The paused flag
 * blocks rebinding and chooser tips until resume.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralredor.newlive.song.SongManger;
import com.ralredor.newlive.song.model.BarrageInfo;
import com.ralredor.newlive.song.model.SongProgramInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import master.flame.danmaku.ui.widget.DanmakuSurfaceView;
import core.Logger;

public class SongView implements ResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Replaced by every initDanmakuView call and set to null by RELEASE_DANMAKU on the main
     * handler; the barrage thread reads it through its weak reference, so code on either side must
     * check for null.
     */
    public DanmakuSurfaceView danmakuView;
    /**
     * Created lazily by startDanmuThread and cleared either by scheduleThreadStop or by the thread
     * itself on code 7.
     */
    public DanmuThread danmuThread;

    public BarrageController barrageSender;
    /**
     * While true, bindSongInfo and showChooserTip return at once.
     */
    public boolean paused = false;
    public SongProgramInfo songInfo;
    public LoadCallback presenter;
    /**
     * Set by bindSongInfo when the normal chooser card (media type 0, not the isReal 3 layout) is
     * shown; barrage batches and showQrCodeTipForce do nothing until it is true.
     */
    public boolean cardShown = false;
    public Context context;
    public View rootView;
    public SongHost host;
    public FrameLayout greetingContainer;
    public LinearLayout greetingsLayout;
    public ImageView chooserHead;
    public TextView chooserName;
    public TextView greetingsText;
    public TextView greetingsTagText;
    public ImageView familyTip;
    public LinearLayout playCountLayout;
    public LinearLayout qrCodeLayout;
    public LinearLayout barrageQrLayout;
    public ImageView barrageQrImage;
    public TextView barrageQrInfo;
    public FrameLayout danmakuContainer;
    /**
     * Built once in initDanmakuView and reused for every later surface view; showBarrage reads it
     * to create items.
     */
    public BarrageConfig danmakuContext;
    public FrameLayout gifContainer;
    public GifGreetingController greetingView;
    /**
     * Both flags are re-read on each showQrCodeTipForce. danmakuEnabled gates the surface view and
     * text barrages, while gifEnabled gates type 2 barrages going to the GIF greeting controller.
     */
    public boolean danmakuEnabled = false;
    public boolean gifEnabled = false;
    /**
     * Weak, so the helper may be collected; showChooserTip recreates it when the reference is
     * empty.
     */
    public WeakReference<GreetingHelper> helperRef;

    public TextView songTipText;
    public TextView myselfTipText;
    /**
     * Main-looper handler for RESET_DANMAKU, RELEASE_DANMAKU and the two tip-hide codes; the
     * barrage thread posts here so view changes run on the main thread.
     */
    public Handler handler;
    public TextView songNameText;
    public TextView playCountText;
    public TextView greetingCountText;
    public LinearLayout dsjContainer;
    public TextView dsjGreetingsText;
    public ImageView dsjTipImage;

    public LinearLayout tipContainer;
    public ImageView chooserSongTipImage;
    public TextView chooserSongTipText;

    /**
     * Given to the barrage config. When a drawn item is recycled and still holds a cached element,
     * the element is released and the item's content (the avatar label) is dropped, so its
     * drawable is not kept by the recycled item.
     */
    public BaseTextRenderer.RecycleCallback recycleCallback = new BaseTextRenderer.RecycleCallback() {
        @Override
        public void onRecycle(SaveState state) {
            if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 3222, new Class[]{SaveState.class}, Void.TYPE).isSupported) {
                return;
            }
            final PoolableElement element = state.cachedElement;
            if (element != null) {
                element.release();
                state.content = null;
            }
        }

        @Override
        public void onRecycle(SaveState saveState, boolean b) {

        }
    };

    // 隐藏点歌提示
    static final int HIDE_SONG_TIP = 6;
    // 隐藏自己点歌提示
    static final int HIDE_MYSELF_TIP = 8;
    // 重置弹幕
    static final int RESET_DANMAKU = 4;
    // 释放弹幕
    static final int RELEASE_DANMAKU = 5;

    public SongView(Context context) {
        this.context = context;
        presenter = new QrCodePresenter();
        // This object is passed to the presenter as its ResultCallback before any view lookups are
        // done.
        presenter.onComplete(this, ScreenAdapter.getInstance().scaleHeight(270), true);

        rootView = LayoutInflater.from(context).inflate(R.layout.view_song, null);
        greetingContainer = (FrameLayout) rootView.findViewById(R.id.frame_greetings_container);
        greetingsLayout = rootView.findViewById(R.id.linear_greetings);
        chooserHead = (ImageView) rootView.findViewById(R.id.civ_chooser_head);
        chooserName = (TextView) rootView.findViewById(R.id.tv_chooser_name);
        greetingsText = (TextView) rootView.findViewById(R.id.tv_greetings);
        greetingsTagText = rootView.findViewById(R.id.tv_greetings_tag);
        familyTip = rootView.findViewById(R.id.iv_family_tip);
        playCountLayout = (LinearLayout) rootView.findViewById(R.id.linear_play_count);
        qrCodeLayout = (LinearLayout) rootView.findViewById(R.id.linear_qr_code);
        barrageQrLayout = (LinearLayout) rootView.findViewById(R.id.linear_qr_code);
        barrageQrImage = rootView.findViewById(R.id.iv_barrage_qr);
        barrageQrInfo = rootView.findViewById(R.id.tv_barrage_qr_info);
        danmakuContainer = rootView.findViewById(R.id.frame_container);
        gifContainer = rootView.findViewById(R.id.frame_gif_greeting);

        songTipText = rootView.findViewById(R.id.tv_song_tip);
        myselfTipText = rootView.findViewById(R.id.tv_song_tip_myself);
        songNameText = rootView.findViewById(R.id.tv_song_name);
        playCountText = rootView.findViewById(R.id.tv_play_count);
        greetingCountText = rootView.findViewById(R.id.tv_greeting_count);
        dsjContainer = rootView.findViewById(R.id.linear_dsj_container);
        dsjTipImage = rootView.findViewById(R.id.iv_dsj_tip);
        dsjGreetingsText = rootView.findViewById(R.id.tv_dsj_greetings);

        tipContainer = rootView.findViewById(R.id.linear_tip_container);
        chooserSongTipImage = rootView.findViewById(R.id.iv_chooser_song_tip);
        chooserSongTipText = rootView.findViewById(R.id.tv_chooser_song_tip);

        // Built last in the constructor, so every view field it touches is already set when a
        // message arrives.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 3218, new Class[]{Message.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (msg.what == RESET_DANMAKU) {
                    if (danmakuView != null) {
                        // Visibility is turned off and on in one pass; DanmuHandler sends this
                        // code while the view is shown and its reported value is above 10000.
                        danmakuView.setVisibility(View.INVISIBLE);
                        danmakuView.setVisibility(View.VISIBLE);
                    }
                } else if (msg.what == RELEASE_DANMAKU) {
                    if (danmakuView != null) {
                        // Final step of release(): by now the barrage thread has run its code 1
                        // calls on this view, and only then is the view taken out of the
                        // container.
                        danmakuContainer.removeView(danmakuView);
                        danmakuView = null;
                    }
                } else if (msg.what == HIDE_SONG_TIP) {
                    hideSongTip();
                } else if (msg.what == HIDE_MYSELF_TIP) {
                    hideMyselfTip();
                }
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Teardown is handed to the barrage thread. Pending barrage messages are cleared first, so no
     * queued code 2 runs on a view being released, and then code 1 is posted. Call this before
     * scheduleThreadStop, because removeCallbacksAndMessages here would also cancel a code 7
     * queued earlier.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3201, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (barrageSender != null) {
                barrageSender.stop();
            }
            // 交给弹幕线程自行释放view
            if (danmuThread != null && danmuThread.getDanmuHandler() != null) {
                danmuThread.getDanmuHandler().removeCallbacksAndMessages(null);
                danmuThread.getDanmuHandler().sendEmptyMessage(1);
            }
            if (greetingView != null) {
                greetingView.release();
            }
        } catch (Throwable t) {
            Logger.error("SongView", "", t);
        }
    }

    public void pause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3207, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        paused = true;
        // Same presenter call that detachFromLayout makes.
        presenter.onStart();
    }

    public void resume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3208, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        paused = false;
        // Only rebinds while the card is attached. Rebinding the same info hits bindSongInfo's
        // equals branch, which only repeats the QR download.
        if (rootView.getParent() != null && songInfo != null) {
            bindSongInfo(songInfo);
        }
    }

    public final boolean isHostAdded() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3214, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return host != null && host.isAdded();
    }

    public void refreshHost() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3215, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isHostAdded()) {
            host.refreshSong();
        }
    }

    public void showChooserTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3216, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (paused) {
            return;
        }
        if (TipCounter.getCount() > 0) {
            return;
        }
        // Chooser tips are shown only for from-types 3, 1 and 4, and only when no tip count is
        // pending; other types leave the helper untouched.
        if (songInfo != null && (songInfo.getFromType() == 3
                || songInfo.getFromType() == 1
                || songInfo.getFromType() == 4)) {
            if (helperRef == null || helperRef.get() == null) {
                helperRef = new WeakReference<>(new GreetingHelper(context));
            }
            helperRef.get().show(gifContainer, songInfo);
        }
    }

    public void hideTipContainer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3210, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tipContainer.setVisibility(View.GONE);
    }

    public void hideGreetingTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3217, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (helperRef != null && helperRef.get() != null) {
            helperRef.get().hide();
        }
    }

    /**
     * An equal info only repeats the QR download, and a null info does nothing, since both inner
     * branches test for null. Media type -1 hides the QR area and the card, media type 0 fills the
     * full chooser card, and any other type hides the card and requests an empty QR download.
     */
    public void bindSongInfo(SongProgramInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 3191, new Class[]{SongProgramInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (paused) {
            return;
        }
        if (info == null || (songInfo != null && songInfo.equals(info))) {
            // For an unchanged type 0 song, the download repeats with the cid (empty when missing)
            // and begin time, as in the full bind; types other than 0 and -1 use an empty id and
            // time 0.
            if (info != null && info.getMediaType() == 0) {
                String pic = info.getCid();
                if (StringUtils.isEmpty(pic)) {
                    pic = "";
                }
                presenter.onDownload(context, "song", pic, info.getBeginTime());
            } else if (info != null && info.getMediaType() != -1) {
                presenter.onDownload(context, "song", "", 0);
            }
            return;
        }
        // Stored before the -1 check, so a later call with the same info takes the early equals
        // branch even when the card was hidden.
        songInfo = info;
        showChooserTip();
        if (info != null && info.getMediaType() == -1) {
            barrageQrLayout.setVisibility(View.GONE);
            greetingContainer.setVisibility(View.GONE);
            return;
        }
        barrageQrLayout.setVisibility(View.VISIBLE);

        // The local QR block is hidden while a host is added; onImage routes the bitmap the same
        // way.
        if (isHostAdded()) {
            qrCodeLayout.setVisibility(View.GONE);
        } else {
            qrCodeLayout.setVisibility(View.VISIBLE);
        }

        if (info != null && info.getMediaType() == 0) {

            hideSongTip();
            greetingContainer.setVisibility(View.VISIBLE);
            // isReal 3 switches to the alternate layout with only the cake icon and description,
            // and cardShown is left unchanged on this path.
            if (info.getIsReal() == 3) {
                dsjContainer.setVisibility(View.VISIBLE);
                greetingsLayout.setVisibility(View.GONE);
                dsjGreetingsText.setText(info.getDesc());
                ResourceImageLoader.loadImage(context, R.drawable.ic_cake, dsjTipImage);
            } else {
                dsjContainer.setVisibility(View.GONE);
                greetingsLayout.setVisibility(View.VISIBLE);
                String headUrl = info.getHeadUrl();
                GlideRequestOptions options = GlideRequestOptions.obtain();
                options.transform(new RoundedBorderTransformation(context,
                        ScreenAdapter.getInstance().scaleHeight(2), 0x80ffffff));
                options.overrideHeight(R.drawable.ic_member_portrait_default);
                options.overrideWidth(Integer.valueOf(R.drawable.ic_member_portrait_default));
                GlideImageLoader.loadImage(context, headUrl, chooserHead, options);
                chooserName.setText(info.getChooser());
                greetingsText.setText(info.getDesc());
                greetingsTagText.setText("送给" + info.getAimTagName());

                // From-type 5 replaces the play and greeting counts with the family icon.
                if (info.getFromType() == 5) {
                    playCountLayout.setVisibility(View.GONE);
                    familyTip.setVisibility(View.VISIBLE);
                    ResourceImageLoader.loadImage(context, R.drawable.ic_family, familyTip);
                } else {
                    familyTip.setVisibility(View.GONE);
                    playCountLayout.setVisibility(View.VISIBLE);
                    // Counts are blanked first, so a zero or negative count shows empty instead of
                    // the previous song's number; for example, play count 12 shows "12" and 0
                    // shows nothing.
                    playCountText.setText("");
                    greetingCountText.setText("");
                    if (info.getPlayCount() > 0) {
                        playCountText.setText(info.getPlayCount() + "");
                    }
                    if (info.getDanMuCount() > 0) {
                        greetingCountText.setText(info.getDanMuCount() + "");
                    }
                }
                cardShown = true;
            }
            // A missing cid becomes an empty string before the QR download, and the song's begin
            // time is passed along with it.
            String pic = info.getCid();
            if (StringUtils.isEmpty(pic)) {
                pic = "";
            }
            songNameText.setText(info.getSongName());
            presenter.onDownload(context, "song", pic, info.getBeginTime());

        } else {
            greetingContainer.setVisibility(View.INVISIBLE);
            presenter.onDownload(context, "song", "", 0);
        }
    }

    public void showSongMessage(SongManger.TipMessage message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 3209, new Class[]{SongManger.TipMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        // Type 0 messages are ignored and do not update the recorded tip time.
        if (message.type == 0) {
            return;
        }
        ConfigManager.getInstance().updateSongViewTipTime();
        tipContainer.setVisibility(View.VISIBLE);
        chooserSongTipText.setText(message.msg);
        ResourceImageLoader.loadImage(context, R.drawable.ic_song, chooserSongTipImage);
    }

    public void showGreetingCount(final SongManger.PlayGreetingCount next, Refreshable refreshable) {
        if (PatchProxy.proxy(new Object[]{next, refreshable}, this, changeQuickRedirect, false, 3211, new Class[]{SongManger.PlayGreetingCount.class, Refreshable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (next == null) {
            return;
        }
        // Counts are written as they are here, so zero shows "0", unlike bindSongInfo, which
        // blanks it.
        playCountText.setText(String.valueOf(next.playCount));
        greetingCountText.setText(String.valueOf(next.danMuCount));
        // Only when a following song exists is the host refreshed and the next-song tip shown.
        if (next.getNext() != null) {
            refreshHost();
            showGreetingTip(next, refreshable);
        }
    }

    @Override
    public void onLoad() {

    }

    @Override
    public void onImage(Bitmap bitmap, Map<String, String> header) {
        if (PatchProxy.proxy(new Object[]{bitmap, header}, this, changeQuickRedirect, false, 3202, new Class[]{Bitmap.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // With a host added, the bitmap goes only to the host and the local QR image is cleared.
        // Otherwise the host's copy is cleared and the local block shows the bitmap.
        if (isHostAdded()) {
            qrCodeLayout.setVisibility(View.GONE);
            if (barrageQrImage != null) {
                barrageQrImage.setImageBitmap(null);
            }
            host.setQrBitmap(bitmap);
            return;
        }
        if (host != null) {
            host.setQrBitmap(null);
        }
        qrCodeLayout.setVisibility(View.VISIBLE);
        barrageQrImage.setImageBitmap(bitmap);
        String info = "";
        if (header != null) {
            // The header title may hold HTML and is reduced to plain text; a missing or empty
            // title falls back to the fixed default text below.
            info = header.get("title");
            if (!StringUtils.isEmpty(info)) {
                info = Html.fromHtml(info).toString();
            }
        }
        if (StringUtils.isEmpty(info)) {
            info = "微信扫码点歌";
        }
        barrageQrInfo.setText(info);
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onError(int id, String message) {
    }

    @Override
    public void onClose() {

    }

    @Override
    public int getCode() {
        return 10;
    }

    @Override
    public void onHide() {
    }

    public void attachToLayout(FrameLayout layout, SongProgramInfo info) {
        if (PatchProxy.proxy(new Object[]{layout, info}, this, changeQuickRedirect, false, 3197, new Class[]{FrameLayout.class, SongProgramInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returns when the card already has a parent, so a second attach neither adds the card
        // twice nor rebinds it.
        if (layout == null || rootView.getParent() != null) {
            return;
        }
        try {
            layout.removeView(rootView);
        } catch (Throwable e) {
        }
        // A tip left over from an earlier attach is hidden before binding.
        tipContainer.setVisibility(View.GONE);
        layout.addView(rootView);
        bindSongInfo(info);
    }

    public void detachFromLayout(FrameLayout layout) {
        if (PatchProxy.proxy(new Object[]{layout}, this, changeQuickRedirect, false, 3198, new Class[]{FrameLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing songInfo first makes the next bindSongInfo after a re-attach treat any info as
        // new. release() must run before scheduleThreadStop, because release clears the barrage
        // queue, which would otherwise also remove the delayed code 7.
        songInfo = null;
        presenter.onStart();
        release();
        scheduleThreadStop();
        hideGreetingTip();
        if (layout != null) {
            layout.removeView(rootView);
        }
    }

    /**
     * Each call rebuilds the surface view (when text barrages are on) and creates a new
     * BarrageController whose listener below paces each incoming batch.
     */
    public final void startBarrage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3203, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            initDanmakuView();
            barrageSender = new BarrageController(new BarrageListener() {
                @Override
                public void onBarrages(List<BarrageInfo> items, long totalCount) {
                    if (PatchProxy.proxy(new Object[]{items, totalCount}, this, changeQuickRedirect, false, 3219, new Class[]{List.class, Long.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (!cardShown) {
                        return;
                    }
                    // Creates the thread when none is usable. Its handler only exists once the
                    // looper is prepared, so on the first batch it can still be null and the batch
                    // returns below.
                    startDanmuThread();
                    if (items != null && items.size() > 0) {
                        final Handler danmuHandler = danmuThread == null ? null : danmuThread.getDanmuHandler();
                        if (danmuHandler == null) {
                            return;
                        }
                        // A new batch drops text barrages still waiting from the previous one.
                        danmuHandler.removeMessages(2);
                        long readyDelay = 0;
                        Random rand = new Random();
                        int space = 500;
                        // Spacing between other users' barrages depends on batch size against the
                        // total. With totalCount 1800, a batch of 10 items meets 1800/180 = 10 and
                        // gets 160 ms, 7 items meet 1800/300 = 6 and get 260 ms, and fewer get 500
                        // ms. A total under 180 makes the first divisor 0, so spacing is 160.
                        int total = (int) totalCount;
                        if (items.size() >= total / 180) {
                            space = 160;
                        } else if (items.size() >= total / 300) {
                            space = 260;
                        }
                        List<BarrageInfo> otherBarrages = null;
                        List<BarrageInfo> ownBarrages = null;
                        for (int i = 0; i < items.size(); i++) {
                            BarrageInfo info = items.get(i);
                            if (info == null) {
                                continue;
                            }
                            // Type 2 items skip the text layer. Only when gifEnabled are they
                            // collected for GIF greetings, split by whether the user id matches
                            // the logged-in account.
                            if (info.getType() == 2) {
                                if (gifEnabled) {
                                    if (LoginManager.getInstance().isLoggedIn() &&
                                            LoginManager.getInstance().isLoggedInAccount().equals(info.getUserId())) {
                                        if (ownBarrages == null) {
                                            ownBarrages = new ArrayList<>();
                                        }
                                        ownBarrages.add(info);
                                    } else {
                                        if (otherBarrages == null) {
                                            otherBarrages = new ArrayList<>();
                                        }
                                        otherBarrages.add(info);
                                    }
                                }
                            } else if (danmakuEnabled) {
                                long delay;
                                // A barrage whose user id matches the logged-in account is posted
                                // at once with priority 1. Others get priority 0 and a growing
                                // delay: each adds the spacing plus a random 0 to 1980 ms in steps
                                // of 20. With spacing 160 and random draws 3 and 10, the first
                                // waits 220 ms and the second 220 + 160 + 200 = 580 ms.
                                if (LoginManager.getInstance().isLoggedIn() &&
                                        LoginManager.getInstance().isLoggedInAccount().equals(info.getUserId())) {
                                    info.setPriority((byte) 1);
                                    delay = 0;
                                } else {
                                    info.setPriority((byte) 0);
                                    readyDelay += space;
                                    readyDelay += rand.nextInt(100) * 20;
                                    delay = readyDelay;
                                }
                                Message message = danmuHandler.obtainMessage();
                                message.what = 2;
                                message.obj = info;
                                danmuHandler.sendMessageDelayed(message, delay);
                            }
                        }
                        // When the user has own GIF barrages, they are passed first with the
                        // others appended after them; otherwise the others are passed only if
                        // there are any.
                        if (ownBarrages == null) {
                            if (otherBarrages != null && !otherBarrages.isEmpty()) {
                                initGreetingView();
                                greetingView.start();
                                greetingView.addBarrages(otherBarrages);
                            }
                        } else {
                            if (otherBarrages != null && !otherBarrages.isEmpty()) {
                                ownBarrages.addAll(otherBarrages);
                            }
                            initGreetingView();
                            greetingView.start();
                            greetingView.addBarrages(ownBarrages);
                        }
                    }
                }
            });
        } catch (Throwable t) {
            Logger.error("SongView", "", t);
        }
    }

    /**
     * Created once and reused across batches.
     */
    public final void initGreetingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3213, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (greetingView == null) {
            greetingView = new GifGreetingController(context, gifContainer);
        }
    }

    /**
     * 显示点歌提示
     */
    public final void showGreetingTip(final SongManger.PlayGreetingCount next, Refreshable refreshable) {
        if (PatchProxy.proxy(new Object[]{next, refreshable}, this, changeQuickRedirect, false, 3195, new Class[]{SongManger.PlayGreetingCount.class, Refreshable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isHostAdded()) {
            return;
        }
        // A pending hide from the previous tip is cancelled so the new text gets its full
        // showTime.
        handler.removeMessages(HIDE_MYSELF_TIP);
        // Callers pass a next whose getNext() is non-null. From-types other than 3 and 1 keep the
        // view's current text but still make it visible.
        if (next.getNext().getFromType() == 3) {
            if (refreshable != null) {
                refreshable.refresh();
            }
            myselfTipText.setText(context.getString(R.string.song_tip_to_myself, next.next.getSongName()));
        } else if (next.getNext().getFromType() == 1) {
            if (refreshable != null) {
                refreshable.refresh();
            }
            myselfTipText.setText(context.getString(R.string.song_tip_myself, next.next.getSongName()));
        }
        myselfTipText.setVisibility(View.VISIBLE);
        long show = next.showTime;
        // A showTime of zero or less posts no hide, so the tip stays until hideMyselfTip runs.
        if (show > 0) {
            handler.sendEmptyMessageDelayed(HIDE_MYSELF_TIP, show);
        }
    }

    public final void hideMyselfTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3196, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        myselfTipText.setVisibility(View.GONE);
    }

    public void notifySongTip(SongProgramInfo next, long showTime) {
        if (PatchProxy.proxy(new Object[]{next, new Long(showTime)}, this, changeQuickRedirect, false, 3192, new Class[]{SongProgramInfo.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Ignored while the card is not attached to a layout.
        if (next == null || rootView.getParent() == null) {
            return;
        }
        showSongTip(next, showTime);
    }

    /**
     * 显示点歌人和歌曲提示
     */
    public final void showSongTip(SongProgramInfo next, long showTime) {
        if (PatchProxy.proxy(new Object[]{next, new Long(showTime)}, this, changeQuickRedirect, false, 3193, new Class[]{SongProgramInfo.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Song tips are not shown while a host is added.
        if (isHostAdded()) {
            return;
        }
        handler.removeMessages(HIDE_SONG_TIP);
        songTipText.setText(context.getString(R.string.song_tip, next.getChooser(), next.getSongName()));
        songTipText.setVisibility(View.VISIBLE);
        if (showTime > 0) {
            handler.sendEmptyMessageDelayed(HIDE_SONG_TIP, showTime);
        }
    }

    public final void hideSongTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3194, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        songTipText.setVisibility(View.GONE);
    }

    public void setPausedFlag(boolean paused) {
        this.paused = paused;
    }

    /**
     * Non-forced form, so it does nothing while a host is added.
     */
    public void showQrCodeTip(String index) {
        if (PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 3199, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        showQrCodeTipForce(index, false);
    }

    /**
     * Starts the barrage feed for the program id in index. It needs a non-empty id, a bound
     * chooser card and, unless force is true, no host added. Both feature switches are re-read
     * here, and if both are off nothing starts. Code 3 is posted only when the barrage thread
     * already has a handler.
     */
    public void showQrCodeTipForce(String index, boolean force) {
        if (PatchProxy.proxy(new Object[]{index, new Byte(force ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3200, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (StringUtils.isEmpty(index)) {
            return;
        }
        if (!cardShown) {
            return;
        }
        if (!force && isHostAdded()) {
            return;
        }
        danmakuEnabled = UserStats.getInstance().hasOpenedGreetings();
        gifEnabled = SwitchConfig.getInstance(context).isGifGreetingsEnabled();
        if (!gifEnabled && !danmakuEnabled) {
            return;
        }
        startBarrage();
        barrageSender.setProgramId(index);
        if (danmuThread != null && danmuThread.getDanmuHandler() != null) {
            danmuThread.getDanmuHandler().sendEmptyMessage(3);
        }
    }

    /**
     * Handler thread that owns barrage pacing. Its handler is created on the new thread in
     * onLooperPrepared, so getDanmuHandler returns null until then and callers check for it. The
     * SongView is held weakly so queued messages do not keep it reachable.
     */
    public static class DanmuThread extends HandlerThread {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Handler danmuHandler;
        public WeakReference<SongView> viewRef;
        public boolean stopped = false;

        public DanmuThread(String name, SongView view) {
            super(name);
            viewRef = new WeakReference<>(view);
            stopped = false;
        }

        public boolean isStopped() {
            return stopped;
        }

        @Override
        public void onLooperPrepared() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3226, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Runs on the new thread once its looper exists; from then on SongView can post
            // barrage codes to it.
            danmuHandler = new DanmuHandler(this, getLooper());
        }

        public Handler getDanmuHandler() {
            return danmuHandler;
        }

        /**
         * Builds one barrage item from a loaded avatar and adds it to the surface view, with the
         * drawable bounded to the square icon size. Barrages whose user id matches the logged-in
         * account use item kind 5 with their own text size, stroke, colour and size cap; others
         * use kind 1. These are the same kinds keyed in initDanmakuView's line and overlap maps.
         * Any Throwable is swallowed and that barrage is dropped.
         */
        public final void showBarrage(int iconSize, Drawable drawable, BarrageInfo info) {
            if (PatchProxy.proxy(new Object[]{new Integer(iconSize), drawable, info}, this, changeQuickRedirect, false, 3224, new Class[]{Integer.TYPE, Drawable.class, BarrageInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            if (viewRef == null || viewRef.get() == null) {
                return;
            }
            try {
                drawable.setBounds(0, 0, iconSize, iconSize);
                SaveState barrage;
                if (LoginManager.getInstance().isLoggedIn() &&
                        LoginManager.getInstance().isLoggedInAccount().equals(info.getUserId())) {
                    barrage = viewRef.get().danmakuContext
                            .baseEngineSpecifics.createItem(5);
                    barrage.textSize = ScreenAdapter.getInstance().scaleWidth(14);
                    barrage.strokeSize = ScreenAdapter.getInstance().scaleWidth(3);
                    barrage.textColor = Color.parseColor("#D1A055");
                    barrage.maxSize = Math.min(ScreenAdapter.getInstance().scaleWidth(40), ScreenAdapter.getInstance().scaleHeight(40));
                } else {
                    barrage = viewRef.get().danmakuContext
                            .baseEngineSpecifics.createItem(1);
                }
                if (barrage != null) {
                    barrage.content = buildLabel(drawable, info.getCnt());
                    barrage.setInfo(info);
                    // Priority was set in onBarrages: 1 for the logged-in user's barrages, 0 for
                    // others.
                    barrage.priority = info.getPriority();
                    barrage.fixed = true;
                    barrage.setCurrentTime(viewRef.get().danmakuView.O0oO0űO0oO0ƙű());
                    barrage.lifetime = -1;
                    barrage.speed = ScreenAdapter.getInstance().toPixels(40f);

                    viewRef.get().danmakuView.oOooOęoOooOၑę(barrage);
                }
            } catch (Throwable t) {
            }
        }

        public final SpannableStringBuilder buildLabel(Drawable drawable, String text) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{drawable, text}, this, changeQuickRedirect, false, 3225, new Class[]{Drawable.class, String.class}, SpannableStringBuilder.class);
            if (proxyResult.isSupported) {
                return (SpannableStringBuilder) proxyResult.result;
            }
            // The six characters of "bitmap" are placeholder text that the image span draws the
            // avatar over, followed by a space and the barrage text; text "hi" becomes "bitmap
            // hi", shown as avatar, space, hi.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("bitmap");
            spannableStringBuilder.setSpan(
                    new WeakImageSpan(drawable, 2),
                    0,
                    6,
                    17
            );
            spannableStringBuilder
                    .append(" ")
                    .append(text);
            return spannableStringBuilder;
        }
    }

    /**
     * With a live handler, the quit is posted as code 7 after 2000 ms so queued teardown (code 1
     * from release) runs first. A thread whose handler is not yet created is quit at once.
     */
    public final void scheduleThreadStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3206, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (danmuThread != null) {
            if (danmuThread.getDanmuHandler() != null) {
                danmuThread.getDanmuHandler().sendEmptyMessageDelayed(7, 2000);
            } else {
                danmuThread.quit();
                danmuThread = null;
            }
        }
    }

    public final void startDanmuThread() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3205, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // An existing thread is reused unless it is missing or reports stopped.
        if (danmuThread == null || danmuThread.isStopped()) {
            danmuThread = new DanmuThread("danmuThread", this);
            danmuThread.start();
        }
    }

    public final void initDanmakuView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3204, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing when text barrages are off, so GIF-only mode has no surface view and the
        // barrage thread drops its messages.
        if (danmakuEnabled) {
            // Any previous surface view is removed and replaced, so each start gets a fresh view.
            if (danmakuView != null) {
                danmakuContainer.removeView(danmakuView);
            }
            danmakuView = new DanmakuSurfaceView(context);
            danmakuView.setCallback(new OnDanmakuSurfaceViewCallBack());
            danmakuView.oOooOęoOooOၑę(true);
            danmakuContainer.addView(danmakuView);

            // The config is built only once and shared by later views: the max-lines map gives
            // kind 1 three lines, the overlap map enables kinds 1 and 5, and the maximum visible
            // size is 40.
            if (danmakuContext == null) {
                HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
                maxLinesPair.put(1, 3);
                HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
                overlappingEnablePair.put(1, true);
                overlappingEnablePair.put(5, true);
                danmakuContext = BarrageConfig.create();
                danmakuContext.setStyle(2, new float[]{1f});
                danmakuContext.setDuplicateMergingEnabled(false);
                danmakuContext.setScrollSpeedFactor(2f);
                danmakuContext.setScaleTextSize(1.2f);
                danmakuContext.setCacheStuffer(new CacheStuffer(), recycleCallback);
                danmakuContext.setMaxLines(maxLinesPair);
                danmakuContext.setOverlapping(overlappingEnablePair);
                danmakuContext.setMaximumVisibleSize(40);
            }
            danmakuView.oOooOęoOooOၑę(new BaseRequest() {
                @Override
                public RequestResult createResult() {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3221, new Class[0], RequestResult.class);
                    if (proxyResult.isSupported) {
                        return (RequestResult) proxyResult.result;
                    }
                    return new RequestResult();
                }
            }, danmakuContext);
        }
    }

    public interface BarrageListener {
        void onBarrages(List<BarrageInfo> items, long totalCount);
    }

    private class OnDanmakuSurfaceViewCallBack implements DrawLoop.Callback {
        @Override
        public void onPrepared() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3220, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The field may already have been released and nulled by the time this callback
            // arrives.
            if (danmakuView != null) {
                danmakuView.Oo0OOƂOo0OOஐƂ();
            }
        }

        @Override
        public void onDrawingFinished() {

        }

        @Override
        public void onItemShown(SaveState t) {

        }

        @Override
        public void onTimeUpdated(DeltaTimer timer) {
        }
    }
}
