/*
 * Adapts a KYVideoView to the VideoPlayer interface. The constructor builds the view once, and
 * every playback and query call is passed straight to that view. Each SDK listener given to a
 * setter is wrapped in an inner adapter that implements the matching MediaPlayer callback and
 * drops the MediaPlayer argument. A null listener clears the view's callback instead of being
 * wrapped. getView returns the same view instance that the other calls drive.
 */
package com.ralrebex.sdk.ad.ui.view.video.kyplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import com.ralrebex.sdk.ad.ui.view.video.VideoPlayer;
import com.ralrebex.sdk.ad.ui.view.video.videolistener.CompletionListener;
import com.ralrebex.sdk.ad.ui.view.video.videolistener.ErrorListener;
import com.ralrebex.sdk.ad.ui.view.video.videolistener.InfoListener;
import com.ralrebex.sdk.ad.ui.view.video.videolistener.PreparedListener;

public class KYVideoPlayer implements VideoPlayer {

    /**
     * The only view this player drives. It is created in the constructor and exposed publicly, so
     * outside code can also reach it directly.
     */
    public KYVideoView videoView;

    public KYVideoPlayer(Context context) {
        videoView = new KYVideoView(context);
    }

    @Override
    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return videoView.getDuration();
    }

    @Override
    public View getView() {
        return videoView;
    }

    @Override
    public void setOnCompletionListener(CompletionListener listener) {
        // A null listener is passed through rather than wrapped, which leaves the view with no
        // completion callback at all instead of an adapter that does nothing. The other three
        // setters follow the same rule.
        if (listener == null)
            videoView.setOnCompletionListener(null);
        else
            videoView.setOnCompletionListener(new CompletionListenerAdapter(listener));
    }

    @Override
    public void setOnErrorListener(ErrorListener listener) {
        if (listener == null)
            videoView.setOnErrorListener(null);
        else
            videoView.setOnErrorListener(new ErrorListenerAdapter(listener));
    }

    @Override
    public void setOnInfoListener(InfoListener listener) {
        if (listener == null)
            videoView.setOnInfoListener(null);
        else
            videoView.setOnInfoListener(new InfoListenerAdapter(listener));
    }

    @Override
    public void setOnPreparedListener(PreparedListener listener) {
        if (listener == null)
            videoView.setOnPreparedListener(null);
        else
            videoView.setOnPreparedListener(new PreparedListenerAdapter(listener));
    }

    @Override
    public void setOnTop() {
        // Each z-order call overrides the other, so the on-top call comes last and the video
        // surface draws above the window content.
        videoView.setZOrderMediaOverlay(true);
        videoView.setZOrderOnTop(true);
    }

    @Override
    public void setVideoPath(String path) {
        videoView.setVideoPath(path);
    }

    @Override
    public void start() {
        videoView.start();
    }

    @Override
    public void stopPlayback() {
        // The interface's stopPlayback maps onto the view's stopVideo method.
        videoView.stopVideo();
    }

    /**
     * The adapters are non-static inner classes, so each one holds a reference to the enclosing
     * player as well as to its listener.
     */
    public class CompletionListenerAdapter implements MediaPlayer.OnCompletionListener {

        public CompletionListener listener;

        public CompletionListenerAdapter(CompletionListener listener) {
            this.listener = listener;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            if (listener != null) {
                listener.onCompletion();
            }
        }
    }

    public class ErrorListenerAdapter implements MediaPlayer.OnErrorListener {

        public ErrorListener listener;

        public ErrorListenerAdapter(ErrorListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Returning false when no listener is set leaves the error unhandled as far as
            // MediaPlayer is concerned. Under the platform's rules, MediaPlayer then also invokes
            // the completion callback.
            if (listener != null)
                return listener.onError(what, extra);
            else
                return false;
        }
    }

    public class InfoListenerAdapter implements MediaPlayer.OnInfoListener {

        public InfoListener listener;

        public InfoListenerAdapter(InfoListener l) {
            listener = l;
        }

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            if (listener != null) {
                // The listener's boolean goes back to MediaPlayer unchanged, telling it whether
                // the info was handled.
                return listener.onInfo(what, extra);
            } else {
                return false;
            }
        }
    }

    public class PreparedListenerAdapter implements MediaPlayer.OnPreparedListener {

        public PreparedListener listener;

        public PreparedListenerAdapter(PreparedListener l) {
            listener = l;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            if (listener != null) {
                listener.onPrepared();
            }
        }
    }
}
