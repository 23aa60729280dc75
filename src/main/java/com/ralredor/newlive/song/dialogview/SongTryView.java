/*
 * Shows a fixed-size card that offers to add a recommended song, filled from a SongStatusData, and
 * reacts to the result of that add. The four-argument constructor stores the recommendation,
 * status and delegate before initView reads them. initView builds the Handler, inflates the
 * layout, fills the text and background, and wires the try text to SongManager.addSong with this
 * view as the AddSongCallback. onSuccess and onFailure move to the UI thread, log the outcome,
 * show a toast and dismiss through the delegate; on success, message 1 is also queued so the
 * handler refreshes user info through PayManager five seconds later.
 */
package com.ralredor.newlive.song.dialogview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ralredor.newlive.song.model.SongRecommendData;
import com.ralredor.newlive.song.model.SongStatusData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ixvonex.run.R;

import app.core.AddSongCallback;
import app.core.EventTracker;
import app.core.PayManager;
import app.core.GlideImageLoader;
import app.core.GlideRequestOptions;
import app.core.ScreenAdapter;
import app.core.SongManager;
import app.core.SongPopDelegate;
import app.core.ToastUtils;
import app.core.ViewProvider;

public class SongTryView extends FrameLayout implements ViewProvider, AddSongCallback {

    /**
     * Static hook read by every PatchProxy.proxy check in this class; when a check reports
     * isSupported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only the four-argument constructor sets these two fields; the other constructors leave them
     * null, so initView skips the description, background and free-count text, and addSong
     * receives nulls.
     */
    public SongRecommendData recommendData;
    public SongStatusData statusData;
    public Handler handler;

    public TextView tryText;

    /**
     * Only the four-argument constructor sets this; both result callbacks call dismiss on it.
     */
    public SongPopDelegate delegate;

    /**
     * Kept by initView; the result callbacks act only when it is an Activity, because they need
     * runOnUiThread.
     */
    public Context context;
    /**
     * Radius for the RoundedCorners applied to the background image, taken from
     * ScreenAdapter.scaleHeight(24).
     */
    public int cornerRadius;

    public SongTryView(Context context) {
        super(context);
        initView(context);
    }

    public SongTryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public SongTryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The fields are assigned before initView because initView reads statusData while building the
     * card; with the order swapped, the card would show no description, background or free count.
     */
    public SongTryView(Context context, SongRecommendData recommendData, SongStatusData statusData, SongPopDelegate delegate) {
        super(context);
        this.recommendData = recommendData;
        this.statusData = statusData;
        this.delegate = delegate;
        initView(context);
    }

    public final void initHandler() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3262, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // new Handler() without a Looper binds to the Looper of the thread that runs initView, so
        // handleMessage runs on that thread.
        this.handler = new Handler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            // android.os.Handler
            public void handleMessage(Message msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 3268, new Class[]{Message.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Message 1 is posted 5 s after a song was added successfully
                if (msg.what != 1) {
                    return;
                }
                // Reads the outer view's context field; message 1 triggers this refresh and
                // nothing else.
                PayManager.getInstance(context).refreshUserInfo();
            }
        };
    }

    public final void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3261, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        // The handler is created before the click listener is set, so it exists before any add
        // result can call sendEmptyMessageDelayed.
        initHandler();
        cornerRadius = ScreenAdapter.getInstance().scaleHeight(24);
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_song_pop_try, this, true);
        this.tryText = (TextView) inflate.findViewById(R.id.tv_try);
        final TextView textView = (TextView) inflate.findViewById(R.id.tv_des);
        final ImageView imageView = (ImageView) inflate.findViewById(R.id.im_bg);
        final FrameLayout frameLayout = (FrameLayout) inflate.findViewById(R.id.fl_try_view);
        // Both sides of the card go through scaleHeight, so width and height are scaled by the
        // same rule.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenAdapter.getInstance().scaleHeight(1280), ScreenAdapter.getInstance().scaleHeight(720));
        layoutParams.gravity = 17;
        frameLayout.setLayoutParams(layoutParams);
        // With a null statusData, the description and background stay as the layout inflated them.
        if (this.statusData != null) {
            textView.setText(this.statusData.getDesc());
            // The transform rounds the corners of the loaded image by cornerRadius before it
            // appears in im_bg.
            RoundedCorners roundedCorners = new RoundedCorners(this.cornerRadius);
            String bgImage = this.statusData.getBgImage();
            GlideRequestOptions glideRequestOptions = GlideRequestOptions.obtain();
            glideRequestOptions.transform(roundedCorners);
            GlideImageLoader.loadImage(context, bgImage, imageView, glideRequestOptions);
        }
        TextView freeCountText = (TextView) inflate.findViewById(R.id.tv_free_count);
        // timesType picks one of three format strings, each given leftTimes; any other value
        // leaves tv_free_count untouched, and a null value does too, because the constant-first
        // equals returns false instead of throwing.
        if (this.statusData != null) {
            if ("family".equals(this.statusData.getTimesType())) {
                freeCountText.setText(String.format(getResources().getString(R.string.family_free_count), this.statusData.getLeftTimes()));
            } else if ("vip".equals(this.statusData.getTimesType())) {
                freeCountText.setText(String.format(getResources().getString(R.string.vip_free_count), this.statusData.getLeftTimes()));
            } else if ("system".equals(this.statusData.getTimesType())) {
                freeCountText.setText(String.format(getResources().getString(R.string.system_free_count), this.statusData.getLeftTimes()));
            }
        }
        // Focus goes to the try text so that key input starts on it.
        this.tryText.requestFocus();
        this.tryText.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            // android.view.View.OnClickListener
            public void onClick(View view) {
                if(PatchProxy.proxy(new Object[]{view},this,changeQuickRedirect,false,3267,new Class[]{View.class},Void.TYPE).isSupported) {
                    return;
                }
                // Passes this view as the callback, so SongManager answers through onSuccess or
                // onFailure below.
                SongManager.getInstance().addSong(SongTryView.this.recommendData, SongTryView.this.statusData, SongTryView.this);
            }
        });
    }

    @Override
    public void onSuccess() {
        // Skips everything when context is not an Activity, because runOnUiThread needs one; in
        // that case no toast is shown, nothing is dismissed and no delayed refresh is queued.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3263, new Class[0], Void.TYPE).isSupported || !(this.context instanceof Activity)) {
            return;
        }
        ((Activity) this.context).runOnUiThread(() -> {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3266, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Logs the outcome, shows the toast, dismisses, and only then queues message 1, which
            // reaches handleMessage after 5000 ms.
            EventTracker.trackSongChoiceBtn("\u6210\u529f", "\u8bd5\u4e00\u8bd5");
            ToastUtils.showToastWithDuration(SongTryView.this.context, R.string.song_add_success_tip, R.drawable.ic_positive);
            delegate.dismiss();
            handler.sendEmptyMessageDelayed(1, 5000L);
        });
    }

    @Override
    public void onFailure() {
        // Same Activity check as onSuccess; failure differs only in the tracked label, the toast
        // text and icon, and in queueing no refresh.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3264, new Class[0], Void.TYPE).isSupported || !(this.context instanceof Activity)) {
            return;
        }
        ((Activity) this.context).runOnUiThread(() -> {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3265, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            EventTracker.trackSongChoiceBtn("\u5931\u8d25", "\u8bd5\u4e00\u8bd5");
            ToastUtils.showToastWithDuration(SongTryView.this.context, R.string.song_add_fail, R.drawable.ic_negative);
            delegate.dismiss();
        });
    }

    /**
     * Returns this same view, so the ViewProvider side places the card itself rather than a
     * wrapper.
     */
    @Override
    // app.core.ViewProvider
    public View getView() {
        return this;
    }
}
