package com.ralredor.tvcore.discovery.album;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralredor.tvcore.discovery.entity.AlbumEntity;

import app.core.AdFinishListener;
import app.core.DiscoveryManager;

/**
 * The family-album overlay over the player (fl_album_tip): a line naming the album that plays on
 * an album channel, its uploader and home. The album panel (AlbumDialog, opened by the activity)
 * and the back key hide it; on other channels it stays hidden so the channel's own bottom bar
 * shows.
 */
public class LiveVideoAlbumViewManager {
    public Context context;
    public FrameLayout container;
    public AdFinishListener callback;
    public AlbumEntity album;
    public TextView albumInfoView;

    public LiveVideoAlbumViewManager(Context context, FrameLayout container) {
        this.context = context;
        this.container = container;
        albumInfoView = new TextView(context);
        albumInfoView.setTextColor(Color.WHITE);
        albumInfoView.setVisibility(View.GONE);
        container.addView(albumInfoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT));
    }

    /** Told when the overlay wants the host's channel tip and menus refreshed. */
    public void setCallback(AdFinishListener callback) {
        this.callback = callback;
    }

    public boolean isShowing() {
        return albumInfoView.getVisibility() == View.VISIBLE;
    }

    public void hide() {
        albumInfoView.setVisibility(View.GONE);
    }

    public void onBackKey() {
        hide();
    }

    /** The inserted promo ended and the album plays again. */
    public void onPlayNext() {
        if (callback != null) {
            callback.refreshAlbumState();
        }
    }

    public void onPanelShown() {
        hide();
    }

    /** The album finished or was cleared: the overlay follows the album now current. */
    public void refreshLiveVideo() {
        album = DiscoveryManager.getCurrentAlbum();
        refresh();
        if (album == null) {
            hide();
        }
    }

    public void hideAlbumInfo() {
        hide();
    }

    public void resetAlbumViews() {
        album = null;
        albumInfoView.setText("");
    }

    /** An album channel without a current album: the overlay shows the first album of the list. */
    public void showAlbumList() {
        if (DiscoveryManager.getInstance().getAlbums() != null && !DiscoveryManager.getInstance().getAlbums().isEmpty()) {
            album = DiscoveryManager.getInstance().getAlbums().get(0);
            refresh();
            showAlbumView();
        }
    }

    public void showBottomView() {
        hide();
    }

    public void refresh() {
        if (album == null) {
            return;
        }
        albumInfoView.setText(album.getHomeName() + " " + album.getUploaderName());
    }

    public void reset() {
        resetAlbumViews();
        hide();
    }

    public void onAlbumChanged(AlbumEntity entity) {
        album = entity;
        refresh();
    }

    public void showAlbumView() {
        if (album != null) {
            albumInfoView.setVisibility(View.VISIBLE);
        }
    }
}
