/*
 * Shows a TV-style detail screen for short-video columns: the player, a vertical episode list,
 * overlay tips, a pause state and a column picker dialog. The activity implements EpisodePanel,
 * creates an EpisodePlayerPresenter in onCreate and forwards lifecycle calls to it. The presenter
 * calls back through select, selectAt, updateEpisode, showLoading and refresh. Key events on
 * playerContainer are routed into onKeyDown, which drives episode switching, the episode list,
 * pause and resume, and the dialog. Shared state (columnId, episodeType, currentEpisodeIndex,
 * lastPauseTime) ties these paths together and decides which overlays are visible.
 */
package com.ralredor.newlive.home.menu.minitheater;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.ralredor.newlive.core.ui.widget.PauseButton;
import com.ralredor.newlive.core.ui.widget.TvLiveProgressBar;
import com.ralredor.newlive.minitheater.entity.ColumnInfo;
import com.ralredor.newlive.minitheater.entity.EpisodeInfo;
import com.ralredor.newlive.minitheater.entity.EpisodesInfo;
import com.ralredor.newlive.push.BasePushActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;

import java.util.ArrayList;

import app.core.BaseItemAdapter;
import app.core.BroadcastHelper;
import app.core.EpisodePanel;
import app.core.EpisodePlayerPresenter;
import app.core.FocusChangeListener;
import app.core.FocusMoveListener;
import app.core.ImageLoadListener;
import app.core.ImageLoader;
import app.core.ItemClickListener;
import app.core.KeyInterceptor;
import app.core.MiniTheaterAdapter;
import app.core.MiniTheaterMoreDialog;
import app.core.MiniTheaterPlayer;
import app.core.OnColumnSelectedListener;
import app.core.PlaySourceCodes;
import app.core.ScreenAdapter;
import app.core.StringUtils;
import app.core.ViewUtils;

/**
 * Activity that hosts the mini theater player and acts as its EpisodePanel. Views are bound once
 * in onCreate, and playback is restarted for the intent's episodesId on every onResume.
 */
public class MiniTheaterDetailActivity extends BasePushActivity implements EpisodePanel {
    /**
     * Each method here first calls PatchProxy.proxy with this field and a method number. If the
     * returned result reports isSupported, the method returns that result instead of running its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public ImageView backgroundImage;
    public RelativeLayout playerContainer;
    public FrameLayout topFrame;
    public TextView episodesInfoText;
    public TextView userNameText;
    public TextView titleText;
    public TvLiveProgressBar progressBar;
    public VerticalGridView smallTheaterGrid;
    public FrameLayout episodesBackground;
    public LinearLayout tipBackground;
    public PauseButton pauseButton;
    public TextView playFinishTip;
    public TextView rightListTip;
    public FrameLayout episodesContainer;
    /**
     * Created lazily by the first call to select and null until then. Because of this, onKeyDown
     * and clearEpisodes check it before use.
     */
    public MiniTheaterAdapter episodeAdapter;

    /**
     * Built in onCreate only when still null. Every lifecycle callback after that dereferences it
     * without a null check.
     */
    public MiniTheaterPlayer presenter;

    /**
     * Column currently playing. It comes from the episodesId extra on each onResume and is
     * replaced by a dialog pick or by playNextEpisode; both compare against it to avoid reloading
     * the same column.
     */
    public String columnId;

    /**
     * Type of the selected video, starting at 0. selectAt updates it only when the new item's type
     * differs. Type 1 keeps the episode list hidden and shows a fading tip; type 2 shows the list
     * over the background image. The background image listener reads this value when loading
     * completes.
     */
    public int episodeType = 0;

    /**
     * SystemClock.uptimeMillis() value recorded by showPauseState. resumeOrRestart resets it to 0,
     * and a value of 0 or less means no pause is pending.
     */
    public long lastPauseTime = 0;
    /**
     * Posted on playerContainer three seconds after the tip appears and removed from the same view
     * in onDestroy. The animation only drives alpha to 0 over 1.5 seconds, so the tip stays
     * VISIBLE but transparent.
     */
    public Runnable fadeOutRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // java.lang.Runnable
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2175, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            ObjectAnimator objectanimatorFadeOut = ObjectAnimator.ofFloat(rightListTip, "alpha", 1.0f, 0.9f, 0.7f, 0.5f, 0.2f, 0.0f);
            objectanimatorFadeOut.setDuration(1500L);
            objectanimatorFadeOut.start();
        }
    };

    /**
     * Posted from the background image's ready callback for type 1. The image is then cleared on a
     * later main-thread pass rather than inside the loader's own callback.
     */
    public Runnable clearImageRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // java.lang.Runnable
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2165, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            clearBackgroundImage();
        }
    };

    /**
     * Position in the column list used by playNextEpisode. -1 means playback did not come from
     * that list. It is reset to -1 on every onResume and set to the picked position by the more
     * dialog.
     */
    public int currentEpisodeIndex = -1;

    @Override
    public String getTitle2() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2145, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (getIntent() != null) {
            String type = getIntent().getStringExtra("inType");
            if (!StringUtils.isEmpty(type)) {
                return type;
            }
        }
        return "未知";
    }

    @Override
    public int getCurrentIndex() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2144, new Class[0], Integer.TYPE);
        return proxyResult.isSupported ? ((Integer) proxyResult.result).intValue() : getIntent() != null ? getIntent().getIntExtra("inMode", 0) : 0;
    }

    @Override
    public ViewGroup getContainer() {
        return this.playerContainer;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2149, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.currentEpisodeIndex != -1) {
            playNextEpisode();
        } else if (!BroadcastHelper.with(getContext()).send(new Intent("com.ralredor.base.MINI_THEATER_NEXT"))) {
            finish();
        }
    }

    /**
     * Any Throwable from Glide's clear is ignored, so callers such as selectAt and the posted
     * runnable continue regardless.
     */
    public final void clearBackgroundImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2160, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            Glide.with(this).clear(this.backgroundImage);
        } catch (Throwable unused) {
        }
    }

    /**
     * Undoes showPauseState: hides the pause button and finish tip and removes the two drawables
     * set there.
     */
    public final void hidePauseAndTips() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2156, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.pauseButton.setVisibility(View.GONE);
        hidePlayFinishTip();
        this.tipBackground.setBackgroundDrawable(null);
        this.episodesBackground.setBackgroundDrawable(null);
    }

    public final void hidePlayFinishTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2157, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.playFinishTip.setVisibility(View.GONE);
    }

    /**
     * Hides the episode list only for type 1 and reports whether it did so. selectAt shows the
     * right-hand tip only when this returns true. The Back handler uses the result to choose an
     * instant jump or a smooth scroll.
     */
    public final boolean hideEpisodesIfType1() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2152, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (this.episodeType == 1) {
            this.episodesContainer.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * Counterpart of showTopFrame. It removes the translucent background as well as hiding the
     * frame.
     */
    public final void hideTopFrame() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2154, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.topFrame.setBackgroundDrawable(null);
        this.topFrame.setVisibility(View.GONE);
    }

    /**
     * Loads the fixed detail drawable into backgroundImage. What happens to the view's background
     * colour depends on episodeType at the moment the load finishes, not when it started.
     */
    public final void loadDetailBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2159, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ImageLoader.loadImage(this, R.drawable.bg_mini_detail, this.backgroundImage, new ImageLoadListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // app.core.ImageLoadListener
            public void onStart() {
            }

            @Override // app.core.ImageLoadListener
            public boolean onLoadFailed(Exception e, Object model, Target<Drawable> target, boolean isFirstResource) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{e, model, target, Byte.valueOf(isFirstResource ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2173, new Class[]{Exception.class, Object.class, Target.class, Boolean.TYPE}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return ((Boolean) proxyResult.result).booleanValue();
                }
                // When the load fails, a black background colour is set so the area is not left
                // transparent.
                MiniTheaterDetailActivity.this.backgroundImage.setBackgroundResource(R.color.black);
                return false;
            }

            @Override // app.core.ImageLoadListener
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{resource, model, target, dataSource, Byte.valueOf(isFirstResource ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2174, new Class[]{Drawable.class, Object.class, Target.class, DataSource.class, Boolean.TYPE}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return ((Boolean) proxyResult.result).booleanValue();
                }
                // Type 2 drops the background colour so the image shows. Type 1 paints black and
                // posts clearImageRunnable, so the image is removed and only black remains. Any
                // other type, such as the initial 0, leaves the view as it is.
                if (MiniTheaterDetailActivity.this.episodeType == 2) {
                    MiniTheaterDetailActivity.this.backgroundImage.setBackgroundDrawable(null);
                    return false;
                } else if (MiniTheaterDetailActivity.this.episodeType != 1) {
                    return false;
                } else {
                    MiniTheaterDetailActivity.this.backgroundImage.post(MiniTheaterDetailActivity.this.clearImageRunnable);
                    MiniTheaterDetailActivity.this.backgroundImage.setBackgroundResource(R.color.black);
                    return false;
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 2134, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        setContentView(R.layout.activity_mini_detail);
        this.playerContainer = (RelativeLayout) findViewById(R.id.relative_video_player_container);
        this.topFrame = (FrameLayout) findViewById(R.id.frame_video_player_top);
        this.episodesInfoText = (TextView) findViewById(R.id.tv_episodes_info);
        this.userNameText = (TextView) findViewById(R.id.tv_user_name);
        this.titleText = (TextView) findViewById(R.id.tv_title);
        this.progressBar = (TvLiveProgressBar) findViewById(R.id.tv_pb);
        this.smallTheaterGrid = (VerticalGridView) findViewById(R.id.vgv_small_theater);
        this.episodesBackground = (FrameLayout) findViewById(R.id.frame_episodes_bg);
        this.tipBackground = (LinearLayout) findViewById(R.id.frame_tip_bg);
        this.pauseButton = (PauseButton) findViewById(R.id.pb_pause);
        this.rightListTip = (TextView) findViewById(R.id.tv_right_list_tip);
        this.episodesContainer = (FrameLayout) findViewById(R.id.frame_episodes_container);
        this.playFinishTip = (TextView) findViewById(R.id.tv_play_finish_tip);
        this.backgroundImage = (ImageView) findViewById(R.id.iv_bg);
        loadDetailBackground();
        this.playFinishTip.setVisibility(View.GONE);
        this.episodesContainer.setVisibility(View.GONE);
        this.rightListTip.setVisibility(View.GONE);
        this.topFrame.setVisibility(View.GONE);
        // The episode list is a single column. Its vertical margin is a scaled negative value, so
        // rows overlap slightly, and its top padding is scaled by screen width.
        this.smallTheaterGrid.setNumColumns(1);
        this.smallTheaterGrid.setVerticalMargin(ScreenAdapter.getInstance().scaleHeight(-8));
        this.smallTheaterGrid.setPadding(0, ScreenAdapter.getInstance().scaleWidth(20), 0, 0);
        if (this.presenter == null) {
            this.presenter = new EpisodePlayerPresenter(this);
        }
        this.presenter.onCreate();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2142, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // fadeOutRunnable was posted through playerContainer, so it has to be removed through the
        // same view to cancel a pending fade.
        super.onDestroy();
        this.playerContainer.removeCallbacks(this.fadeOutRunnable);
        this.presenter.onDestroy();
    }

    @Override // android.app.Activity, android.view.KeyEvent.Callback
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(keyCode), event}, this, changeQuickRedirect, false, 2138, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Right opens and focuses the episode list. It is consumed but ignored until select has
        // created the adapter, and the list is shown only if it is currently hidden.
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (this.episodeAdapter == null) {
                return true;
            }
            this.episodeAdapter.setFocused(true);
            if (this.episodesContainer.getVisibility() != View.VISIBLE) {
                showEpisodesPanel();
            }
            this.smallTheaterGrid.requestFocus();
            showTopFrame();
            return true;
        }
        // Enter and center are consumed here after resuming or opening the more dialog.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            if (this.pauseButton.getVisibility() == View.VISIBLE) {
                resumeOrRestart();
                hidePauseAndTips();
            } else {
                showMoreDialog();
            }
            return true;
        }
        // Back closes the whole screen here. While the episode list has focus, Back is handled
        // first by the adapter's key interceptor instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            PlaySourceCodes.setCurrent(PlaySourceCodes.VALUE_5, PlaySourceCodes.TEXT_5);
            if (this.presenter.playPrevious()) {
                hidePauseAndTips();
                return true;
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            PlaySourceCodes.setCurrent(PlaySourceCodes.VALUE_5, PlaySourceCodes.TEXT_5);
            if (this.presenter.playNext()) {
                hidePauseAndTips();
                return true;
            }
            return true;
        } else {
            // Unhandled keys return false so the default handling still applies.
            return false;
        }
    }

    @Override // android.app.Activity, android.view.KeyEvent.Callback
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 2133, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        if (intent != null) {
            setIntent(intent);
            if (intent.getBooleanExtra("finish", false)) {
                finish();
            } else if (!TextUtils.isEmpty(intent.getStringExtra("episodesId"))) {
                clearEpisodes();
            }
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2140, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        this.presenter.pause();
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2136, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRestart();
        this.presenter.restart();
    }

    @Override
    public void onResume() {
        String current;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2139, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        this.currentEpisodeIndex = -1;
        if (getIntent() != null) {
            // getStringExtra gives null when the extra is absent, so columnId can be null here as
            // well as empty.
            current = getIntent().getStringExtra("episodesId");
        } else {
            current = "";
        }
        this.columnId = current;
        this.presenter.playVideo(this.columnId);
        // The focus request is posted so it runs after the current main-thread work, once the view
        // can take focus.
        this.playerContainer.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2164, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                MiniTheaterDetailActivity.this.playerContainer.requestFocus();
            }
        });
        // The listener is installed again on each resume, replacing the previous one. It splits
        // events by action: ACTION_DOWN goes to onKeyDown and everything else to onKeyUp.
        this.playerContainer.setOnKeyListener(new View.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnKeyListener
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, Integer.valueOf(keyCode), event}, this, changeQuickRedirect, false, 2167, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return ((Boolean) proxyResult.result).booleanValue();
                }
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    return MiniTheaterDetailActivity.this.onKeyDown(keyCode, event);
                }
                return MiniTheaterDetailActivity.this.onKeyUp(keyCode, event);
            }
        });
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2137, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        this.presenter.onStart();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2141, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        this.presenter.onStop();
    }

    @Override
    public void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2150, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showPauseState();
        this.playFinishTip.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2146, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        finish();
    }

    @Override
    public void select(EpisodesInfo episodeInfo) {
        if (PatchProxy.proxy(new Object[]{episodeInfo}, this, changeQuickRedirect, false, 2143, new Class[]{EpisodesInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.episodeAdapter == null) {
            this.episodeAdapter = new MiniTheaterAdapter(this);
            this.smallTheaterGrid.setAdapter(this.episodeAdapter);
            this.episodeAdapter.setFocusChangeListener(new FocusChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // core.FocusChangeListener
                public void onFocusChange(View view, BaseItemAdapter.BaseViewHolder viewHolder, Object item, int position, boolean hasFocus) {
                    if (PatchProxy.proxy(new Object[]{view, viewHolder, item, Integer.valueOf(position), Byte.valueOf(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2168, new Class[]{View.class, BaseItemAdapter.BaseViewHolder.class, Object.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    MiniTheaterAdapter.MiniViewHolder vh = (MiniTheaterAdapter.MiniViewHolder) viewHolder;
                    if (hasFocus) {
                        ViewUtils.setScale(vh.frameContent, 1.072f);
                    } else {
                        ViewUtils.setScale(vh.frameContent, 1.0f);
                    }
                }
            });
            this.episodeAdapter.setOnItemKeyListener(new FocusMoveListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // core.FocusMoveListener
                public boolean onFocusMove(View view, BaseItemAdapter.BaseViewHolder viewHolder, int keyCode) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, viewHolder, Integer.valueOf(keyCode)}, this, changeQuickRedirect, false, 2169, new Class[]{View.class, BaseItemAdapter.BaseViewHolder.class, Integer.TYPE}, Boolean.TYPE);
                    if (proxyResult.isSupported) {
                        return ((Boolean) proxyResult.result).booleanValue();
                    }
                    // Key code 0 leaves the list: the list is hidden for type 1, focus returns to
                    // the player, the top frame is hidden and the adapter is unmarked. Codes 1, 2
                    // and 3 are passed to ViewUtils.moveFocus and still return false.
                    if (keyCode == 0) {
                        MiniTheaterDetailActivity.this.hideEpisodesIfType1();
                        MiniTheaterDetailActivity.this.playerContainer.requestFocus();
                        MiniTheaterDetailActivity.this.hideTopFrame();
                        MiniTheaterDetailActivity.this.episodeAdapter.setFocused(false);
                        return true;
                    }
                    if (keyCode == 1 || keyCode == 3 || keyCode == 2) {
                        ViewUtils.moveFocus(view, keyCode);
                    }
                    return false;
                }
            });
            // Click and long click both play the episode at that row.
            this.episodeAdapter.setOnItemClickListener(new ItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // core.ItemClickListener
                public void onItemClick(View view, int position, BaseItemAdapter.BaseViewHolder viewHolder, Object item) {
                    if (PatchProxy.proxy(new Object[]{view, Integer.valueOf(position), viewHolder, item}, this, changeQuickRedirect, false, 2170, new Class[]{View.class, Integer.TYPE, BaseItemAdapter.BaseViewHolder.class, Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    MiniTheaterDetailActivity.this.playEpisodeAt(position);
                }
            });
            this.episodeAdapter.setOnItemLongClickListener(new ItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // core.ItemClickListener
                public void onItemClick(View view, int position, BaseItemAdapter.BaseViewHolder viewHolder, Object item) {
                    if (PatchProxy.proxy(new Object[]{view, Integer.valueOf(position), viewHolder, item}, this, changeQuickRedirect, false, 2171, new Class[]{View.class, Integer.TYPE, BaseItemAdapter.BaseViewHolder.class, Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    MiniTheaterDetailActivity.this.playEpisodeAt(position);
                }
            });
            this.episodeAdapter.setKeyInterceptor(new KeyInterceptor() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // core.KeyInterceptor
                public boolean onKeyIntercept(View view, int position, KeyEvent event, int keyCode, BaseItemAdapter.BaseViewHolder viewHolder, Object item) {
                    Object[] objArr = {view, Integer.valueOf(position), event, Integer.valueOf(keyCode), viewHolder, item};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    Class cls = Integer.TYPE;
                    Class cls2 = Integer.TYPE;
                    PatchProxyResult proxyResult = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 2172, new Class[]{View.class, cls, KeyEvent.class, cls2, BaseItemAdapter.BaseViewHolder.class, Object.class}, Boolean.TYPE);
                    if (proxyResult.isSupported) {
                        return ((Boolean) proxyResult.result).booleanValue();
                    }
                    // Only ACTION_DOWN is examined, so key-up events pass through.
                    if (event.getAction() != KeyEvent.ACTION_DOWN) {
                        return false;
                    }
                    // Back inside the list needs two steps when the highlighted row is not the
                    // playing one. Example: episode 2 plays and the user scrolled to row 5. The
                    // first Back returns the grid to row 2, jumping for type 1 or scrolling
                    // smoothly otherwise. The second Back, with the rows matching, returns focus
                    // to the player.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        boolean isType1 = MiniTheaterDetailActivity.this.hideEpisodesIfType1();
                        if (MiniTheaterDetailActivity.this.episodeAdapter.getSelectedPosition() >= 0 && MiniTheaterDetailActivity.this.episodeAdapter.getSelectedPosition() < MiniTheaterDetailActivity.this.episodeAdapter.getItemCount() && MiniTheaterDetailActivity.this.episodeAdapter.getSelectedPosition() != MiniTheaterDetailActivity.this.smallTheaterGrid.getSelectedPosition()) {
                            if (isType1) {
                                MiniTheaterDetailActivity.this.smallTheaterGrid.setSelectedPosition(MiniTheaterDetailActivity.this.episodeAdapter.getSelectedPosition());
                            } else {
                                MiniTheaterDetailActivity.this.smallTheaterGrid.setSelectedPositionSmooth(MiniTheaterDetailActivity.this.episodeAdapter.getSelectedPosition());
                            }
                            return true;
                        }
                        MiniTheaterDetailActivity.this.playerContainer.requestFocus();
                        MiniTheaterDetailActivity.this.hideTopFrame();
                        MiniTheaterDetailActivity.this.episodeAdapter.setFocused(false);
                        return true;
                    }
                    return false;
                }
            });
        }
        this.progressBar.setVisibility(View.GONE);
        this.episodeAdapter.replaceAll(episodeInfo.getVideoList());
    }

    @Override
    public void updateEpisode(EpisodesInfo episodesInfo, int position) {
        if (PatchProxy.proxy(new Object[]{episodesInfo, Integer.valueOf(position)}, this, changeQuickRedirect, false, 2148, new Class[]{EpisodesInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        hidePauseAndTips();
    }

    @Override
    public void selectAt(EpisodesInfo episodeInfo, int position) {
        if (PatchProxy.proxy(new Object[]{episodeInfo, Integer.valueOf(position)}, this, changeQuickRedirect, false, 2147, new Class[]{EpisodesInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.smallTheaterGrid.setSelectedPosition(position);
        this.episodesInfoText.setText(episodeInfo.getColumnName() + " " + getString(R.string.episode_num, new Object[]{Integer.valueOf(position + 1)}));
        String author = episodeInfo.getVideoList().get(position).getUploader();
        if (!StringUtils.isEmpty(author)) {
            this.userNameText.setText("@" + author);
        }
        this.titleText.setText(episodeInfo.getVideoList().get(position).getTitle());
        this.episodeAdapter.setSelectedPosition(position);
        // Layout changes only when the episode type differs from the previous one, so consecutive
        // episodes of the same type leave overlays alone.
        if (this.episodeType != episodeInfo.getVideoList().get(position).getType()) {
            this.episodeType = episodeInfo.getVideoList().get(position).getType();
            // Type 2 shows the list at once. It starts the background load only if backgroundImage
            // holds no drawable yet.
            if (this.episodeType == 2) {
                this.episodesContainer.setBackgroundResource(R.color.black_20);
                showEpisodesPanel();
                if (this.backgroundImage.getDrawable() != null) {
                    return;
                }
                loadDetailBackground();
                return;
            }
            // Every other type clears the image to a black background and prepares the right-hand
            // tip text at a scaled 35 size.
            this.episodesContainer.setBackgroundResource(R.color.black_20);
            clearBackgroundImage();
            this.backgroundImage.setBackgroundResource(R.color.black);
            this.rightListTip.setTextSize(ScreenAdapter.getInstance().toPixels(35.0f));
            this.rightListTip.setText("右键选集 >>");
            // Only type 1 goes on to show the tip. For example, type 0 returns here with the list
            // state unchanged.
            if (!hideEpisodesIfType1()) {
                return;
            }
            this.rightListTip.setVisibility(View.VISIBLE);
            this.rightListTip.setAlpha(1.0f);
            // The tip starts fully opaque and begins fading after 3000 ms through fadeOutRunnable.
            this.playerContainer.postDelayed(this.fadeOutRunnable, 3000L);
        }
    }

    /**
     * The tip is hidden because the open list replaces the hint it gives.
     */
    public final void showEpisodesPanel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2151, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.rightListTip.setVisibility(View.GONE);
        this.episodesContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Records the pause time that resumeOrRestart compares against. It also puts the two backdrop
     * drawables behind the overlay text.
     */
    public final void showPauseState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2155, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.lastPauseTime = SystemClock.uptimeMillis();
        this.pauseButton.setVisibility(View.VISIBLE);
        this.tipBackground.setBackgroundResource(R.drawable.bg_mini_episodes);
        this.episodesBackground.setBackgroundResource(R.drawable.bg_mini_name);
    }

    /**
     * Shown with a translucent black background whenever the list is opened with the right key.
     */
    public final void showTopFrame() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2153, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.topFrame.setBackgroundResource(R.color.black_25);
        this.topFrame.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the column picker for the current column and the inPage extra, which defaults to 0.
     * The selection listener is attached after showDialog.
     */
    public final void showMoreDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2163, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final int inPage = getIntent().getIntExtra("inPage", 0);
        final MiniTheaterMoreDialog dialog = new MiniTheaterMoreDialog(this.columnId, inPage);
        dialog.showDialog(getSupportFragmentManager(), "MiniTheaterMoreDialog");
        dialog.setSelectListener(new OnColumnSelectedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // app.core.OnColumnSelectedListener
            public void onColumnSelected(ColumnInfo columnInfo, int position) {
                if (PatchProxy.proxy(new Object[]{columnInfo, Integer.valueOf(position)}, this, changeQuickRedirect, false, 2166, new Class[]{ColumnInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // A null pick, or a pick of the current column, only closes the dialog. A
                // different column stores its position, so refresh continues from there, then
                // stops the presenter, clears the list and plays the new column.
                if (columnInfo != null && !MiniTheaterDetailActivity.this.columnId.equals(columnInfo.getColumnId())) {
                    MiniTheaterDetailActivity.this.currentEpisodeIndex = position;
                    MiniTheaterDetailActivity.this.columnId = columnInfo.getColumnId();
                    MiniTheaterDetailActivity.this.presenter.onStop();
                    MiniTheaterDetailActivity.this.clearEpisodes();
                    MiniTheaterDetailActivity.this.presenter.playVideo(columnInfo.getColumnId());
                }
                dialog.dismissDialog();
            }
        });
    }

    /**
     * Called on Enter while the pause button is visible.
     */
    public final void resumeOrRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2135, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Resume only when paused within the last 20 minutes and playback has not finished
        if (this.lastPauseTime <= 0 || SystemClock.uptimeMillis() - this.lastPauseTime > 1200000L || this.playFinishTip.getVisibility() == View.VISIBLE) {
            this.presenter.showPanel();
        } else {
            this.presenter.start();
        }
        // Resetting to 0 means a later Enter without a new pause always goes to showPanel.
        this.lastPauseTime = 0L;
    }

    /**
     * Does nothing before select has created the adapter. Otherwise it empties the list and all
     * three labels before a new column loads.
     */
    public final void clearEpisodes() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2162, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.episodeAdapter != null) {
            this.episodeAdapter.clear();
            this.episodesInfoText.setText("");
            this.userNameText.setText("");
            this.titleText.setText("");
        }
    }

    /**
     * Marks the play source as a click, clears the pause overlay and passes the row position to
     * presenter.onProgress.
     */
    public final void playEpisodeAt(int position) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 2158, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PlaySourceCodes.setCurrent(PlaySourceCodes.VALUE_2, PlaySourceCodes.TEXT_CLICK);
        hidePauseAndTips();
        this.presenter.onProgress(position);
    }

    /**
     * Advances currentEpisodeIndex through the column list and plays the next column that differs
     * from the current one. Example: list A, B, C, index 0, current column B. The index moves to 1
     * (B, the same column) and recurses to 2, so C plays. The next call moves the index to 3,
     * which is at least the size, so the screen finishes.
     */
    public final void playNextEpisode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2161, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ArrayList<ColumnInfo> columnList = MiniTheaterFragment.newInstance().getColumnList();
        if (!columnList.isEmpty()) {
            int i = this.currentEpisodeIndex + 1;
            this.currentEpisodeIndex = i;
            if (i >= columnList.size()) {
                hideLoading();
                return;
            }
            ColumnInfo columnInfo = columnList.get(this.currentEpisodeIndex);
            if (columnInfo.getColumnId().equals(this.columnId)) {
                playNextEpisode();
                return;
            }
            this.columnId = columnInfo.getColumnId();
            this.presenter.onStop();
            clearEpisodes();
            this.presenter.playVideo(columnInfo.getColumnId());
            return;
        }
        hideLoading();
    }
}
