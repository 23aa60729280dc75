/*
 * Hosts a full-screen dialog with a horizontal row of recommended songs and decides what happens
 * when one is picked. initViews builds the adapter, registers this fragment for focus and click
 * callbacks and fills the row through loadRecommendSongs. A click either opens the status pop-up
 * at once or asks SongManager to complete the song, and the response arrives in onComplete, where
 * it is turned into a pop-up type on the UI thread. One payDialog instance is reused across shows
 * and is closed by retry, dismiss requests, a login refresh and the up and down keys. Most methods
 * first offer the call to PatchProxy and return early when a redirect handles it.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.leanback.widget.HorizontalGridView;

import com.ralredor.newlive.song.model.SongCompleteResponse;
import com.ralredor.newlive.song.model.SongRecommendData;
import com.ralredor.newlive.song.model.SongStatusData;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;

import java.util.ArrayList;
import java.util.List;
import core.ChannelController;

public class SongRecommendListDialogFragment extends BaseDialogFragment implements FocusChangeListener, ItemClickListener, OnSongCompleteListener, SongCompleteListener {
    /**
     * Passed to every PatchProxy.proxy call in this class's own methods so a registered redirect
     * can take over that method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public HorizontalGridView songList;
    public SongRecommendAdapter songAdapter;
    /**
     * Created on the first showPayDialog and reused after that; until then it is null, which
     * closePayDialog and isPayDialogShowing both check for.
     */
    public SongStatusPopFragment payDialog;
    /**
     * Receives the up and down key events after the dialog's key listener has closed the pop-up;
     * set through setKeyHandler and may be null.
     */
    public ActivityKeyListener keyHandler;
    /**
     * Replaced with a fresh list on each loadRecommendSongs and emptied in onDestroyView.
     */
    public List<SongRecommendData> songs = new ArrayList();
    /**
     * Item from the most recent click, later handed to the pop-up from onComplete; it is null when
     * the clicked data was null.
     */
    public SongRecommendData selectedSong;
    /**
     * Given to the pop-up in showPayDialog; when refresh is called, the pop-up is closed and a
     * login-success toast is shown on the host context.
     */
    public SongLoginRefreshable payListener = new SongLoginRefreshable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void refresh() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3177, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            SongRecommendListDialogFragment.this.closePayDialog();
            ToastUtils.showToastWithDuration(SongRecommendListDialogFragment.getHostContext(SongRecommendListDialogFragment.this), R.string.song_login_success, R.drawable.ic_positive);
        }
    };

    /**
     * Use this instead of the constructor so the full-screen dialog theme is set before the dialog
     * is shown.
     */
    public static SongRecommendListDialogFragment newInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3158, new Class[0], SongRecommendListDialogFragment.class);
        if (result.isSupported) {
            return (SongRecommendListDialogFragment) result.result;
        }
        SongRecommendListDialogFragment dialog = new SongRecommendListDialogFragment();
        dialog.setDialogStyle(0, R.style.FullScreenDialogFragmentTheme);
        return dialog;
    }

    /**
     * Read by the anonymous key listener to reach this fragment's key handler.
     */
    public static ActivityKeyListener getKeyHandler(SongRecommendListDialogFragment fragment) {
        return fragment.keyHandler;
    }

    /**
     * Read by the login listener to get the context for its toast.
     */
    public static Context getHostContext(SongRecommendListDialogFragment fragment) {
        return fragment.hostContext;
    }

    public void onDismissRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3173, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        closePayDialog();
    }

    @Override
    public void onRetry() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3172, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        closePayDialog();
    }

    public void closePayDialog() {
        // Does nothing when the pop-up has never been created.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3169, new Class[0], Void.TYPE).isSupported && this.payDialog != null) {
            this.payDialog.dismissDialog();
        }
    }

    public boolean isPayDialogShowing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3170, new Class[0], Boolean.TYPE);
        // Also false when the pop-up exists but its dialog has not been built, so showPayDialog
        // may go on to show it.
        return result.isSupported ? ((Boolean) result.result).booleanValue() : this.payDialog != null && this.payDialog.getBaseDialog() != null && this.payDialog.getBaseDialog().isShowing();
    }

    public void loadRecommendSongs() {
        // Returns early until initViews has created the adapter.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3161, new Class[0], Void.TYPE).isSupported && this.songAdapter != null) {
            List<SongRecommendData> songs2 = SongManager.getInstance().getRandomSongs();
            this.songs = new ArrayList();
            // With three random songs the adapter gets four items, the three songs and then the
            // more entry; with a null or empty result, songs stays empty and the adapter keeps
            // whatever data it already had.
            if (songs2 != null && songs2.size() != 0) {
                this.songs.addAll(songs2);
                // Trailing entry that opens the full song list
                SongRecommendData more = new SongRecommendData();
                more.setMore(true);
                more.setName("更多歌曲");
                this.songs.add(more);
                this.songAdapter.setData(this.songs);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 3159, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        LogcatLogger.debug("SongRecommendDialogFragment", "onCreateView");
        // Inflated without a parent, so the dialog supplies the window the root view sits in.
        View view = inflater.inflate(R.layout.dialog_song_recommend, (ViewGroup) null);
        initViews(view);
        // The base dialog must already exist here, because the key listener is attached to it
        // during view creation.
        getBaseDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{dialog, new Integer(keyCode), keyEvent}, this, changeQuickRedirect, false, 3176, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
                // Up and down keys close this dialog and are passed on to the key handler
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        SongRecommendListDialogFragment.this.closePayDialog();
                        if (SongRecommendListDialogFragment.getKeyHandler(SongRecommendListDialogFragment.this) != null) {
                            SongRecommendListDialogFragment.getKeyHandler(SongRecommendListDialogFragment.this).onKeyEvent(keyEvent, keyCode);
                        }
                        // Returning true consumes the key; every other key returns false and gets
                        // the dialog's default handling.
                        return true;
                    default:
                        return false;
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3163, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        if (this.songs != null) {
            this.songs.clear();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 3171, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDismiss(dialog);
        ModuleRegistry.unregister("song_recommend");
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3162, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
    }

    public void setKeyHandler(ActivityKeyListener keyHandler2) {
        this.keyHandler = keyHandler2;
    }

    public void initViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3160, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.songList = (HorizontalGridView) findView(view, R.id.hgSong);
        FrameLayout root = (FrameLayout) findView(view, R.id.fl_song_recommend);
        // The adapter has to exist before loadRecommendSongs runs, since that method returns early
        // without it.
        this.songAdapter = new SongRecommendAdapter(this.hostContext);
        this.songAdapter.setFocusChangeListener(this);
        this.songAdapter.setOnItemClickListener(this);
        this.songList.setAdapter(this.songAdapter);
        loadRecommendSongs();
    }

    @Override
    public void onError() {
    }

    @Override
    public void onFocusChange(View itemView, BaseItemAdapter.BaseViewHolder holder, Object data, int position, boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{itemView, holder, data, new Integer(position), new Byte(hasFocus ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 3164, new Class[]{View.class, BaseItemAdapter.BaseViewHolder.class, Object.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only song rows are restyled; other holder types are left alone.
        if (holder instanceof SongRecommendAdapter.SongViewHolder) {
            SongRecommendAdapter.SongViewHolder songHolder = (SongRecommendAdapter.SongViewHolder) holder;
            // The title's focus state follows the holder's focusView rather than the hasFocus
            // argument.
            ViewUtils.setViewFocused(songHolder.titleText, songHolder.focusView.hasFocus());
            // Gaining focus logs a non-empty title with EventTracker, sets the selected background
            // and white text and scales the row to 1.06; losing focus restores the normal
            // background, the white_90 text color and scale 1.0.
            if (hasFocus) {
                if (!TextUtils.isEmpty(songHolder.titleText.getText())) {
                    EventTracker.trackSongChoice(songHolder.titleText.getText().toString());
                }
                songHolder.backgroundView.setBackground(getResources().getDrawable(R.drawable.song_select_bg));
                songHolder.titleText.setTextColor(getResources().getColor(R.color.white));
                AnimationHelper.scaleTo(songHolder.scaleView, 1.06f);
                return;
            }
            songHolder.backgroundView.setBackground(getResources().getDrawable(R.drawable.song_normal_bg));
            songHolder.titleText.setTextColor(getResources().getColor(R.color.white_90));
            AnimationHelper.scaleTo(songHolder.scaleView, 1.0f);
        }
    }

    @Override
    public void onItemClick(View itemView, int position, BaseItemAdapter.BaseViewHolder holder, Object data) {
        if (PatchProxy.proxy(new Object[]{itemView, new Integer(position), holder, data}, this, changeQuickRedirect, false, 3165, new Class[]{View.class, Integer.TYPE, BaseItemAdapter.BaseViewHolder.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        this.selectedSong = (SongRecommendData) data;
        // Logged-out users get pop-up type 0 for any item, even the more entry. Logged-in users
        // get type 2 for the more entry, and a regular song starts SongManager.completeSong with
        // this fragment as callback, which leads to onComplete. A null item while logged in does
        // nothing.
        if (!LoginManager.getInstance().isLoggedIn()) {
            showPayDialog(0, null, this.selectedSong);
        } else if (this.selectedSong == null) {
        } else {
            if (this.selectedSong.isMore()) {
                showPayDialog(2, null, null);
            } else {
                SongManager.getInstance().completeSong(this, "4-me");
            }
        }
    }

    @Override
    public void onComplete(SongCompleteResponse response) {
        // Nothing happens unless the response carries data and the host context is an Activity,
        // because the pop-up is shown from that activity's UI thread.
        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 3167, new Class[]{SongCompleteResponse.class}, Void.TYPE).isSupported && response != null && response.getData() != null && (this.hostContext instanceof Activity)) {
            try {
                ((Activity) this.hostContext).runOnUiThread(() -> {
                    if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 3175, new Class[]{SongCompleteResponse.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    SongStatusData data = response.getData();
                    // Checked in order: remaining times above zero gives type 3, otherwise a
                    // set-meal code gives type 4, otherwise a QR code gives type 1, and with none
                    // of these no pop-up appears. For example, leftTimes 0, an empty set-meal code
                    // and a non-empty QR code show type 1.
                    if (data.getLeftTimes().intValue() > 0) {
                        showPayDialog(3, data, this.selectedSong);
                    } else if (!TextUtils.isEmpty(response.getData().getSetMealCode())) {
                        showPayDialog(4, data, this.selectedSong);
                    } else if (!TextUtils.isEmpty(response.getData().getQrcode())) {
                        showPayDialog(1, data, this.selectedSong);
                    }
                });
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    public void showPayDialog(int popType, SongStatusData data, SongRecommendData songRecommendData) {
        // Nothing is shown while a pop-up is already visible or when ChannelUtils.isSongSation
        // rejects the current channel from ChannelController.
        if (!PatchProxy.proxy(new Object[]{new Integer(popType), data, songRecommendData}, this, changeQuickRedirect, false, 3168, new Class[]{Integer.TYPE, SongStatusData.class, SongRecommendData.class}, Void.TYPE).isSupported && !isPayDialogShowing() && ChannelUtils.isSongSation(ChannelController.getCurrentChannel())) {
            if (this.payDialog == null) {
                this.payDialog = SongStatusPopFragment.newInstance();
            }
            // The reused instance takes the new type, data, song and listeners before each show,
            // so stale values from an earlier show are overwritten.
            this.payDialog.setPopData(popType, data, songRecommendData, this.payListener, this);
            // Shown through the child fragment manager, so the pop-up belongs to this dialog
            // fragment.
            this.payDialog.showDialog(getChildFragmentManager(), "SongRecommendDialogFragment");
        }
    }
}
