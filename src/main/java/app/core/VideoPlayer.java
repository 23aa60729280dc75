/*
 * Wraps an IjkVideoView built on the application context, wiring its prepared, info, completion
 * and error callbacks once so they forward to optional listeners held in fields. Playback calls go
 * straight to the view, while view-type and aspect-ratio codes pass through toRenderMode first.
 * Because each listener is read when its callback fires, setters may be called at any time after
 * construction.
 */
package app.core;

import android.content.Context;
import android.view.View;

import com.ralredor.player.ijkwidget.IjkVideoView;

import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoPlayer {
    public ErrorListener errorListener;
    public CompletionListener completionListener;
    public InfoListener infoListener;
    public PreparedListener preparedListener;
    public IjkVideoView player;

    /**
     * 创建视频播放组件
     */
    public VideoPlayer(Context context, int playerType, int viewType, boolean hardware) {
        // Both the view and initVideoView receive the application context, not the context the
        // caller passed.
        context = context.getApplicationContext();
        player=new IjkVideoView(context);
        player.initVideoView(context, playerType, toRenderMode(viewType), hardware);
        // Must run after player is created, since every callback is set on it.
        initListen();
    }

    public final void initListen(){
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                // Playback starts as soon as the media is prepared, before the listener is told,
                // so a listener need not call start.
                player.start();
                if(preparedListener!=null){
                    preparedListener.onPrepared(iMediaPlayer);
                }
            }
        });

        player.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
                if(infoListener!=null){
                    return infoListener.onInfo(iMediaPlayer, what, extra);
                }
                // With no info listener the event is reported as unhandled.
                return false;
            }
        });

        player.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                if(completionListener!=null){
                    completionListener.onCompletion(iMediaPlayer);
                }
            }
        });

        player.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                // The player is released before any listener runs, so an error listener sees a
                // released view; with no listener false is returned.
                player.release();
                if(errorListener!=null){
                    return errorListener.onError(iMediaPlayer, what, extra);
                }
                return false;
            }
        });
    }

    public void setPreparedListener(PreparedListener listener){
        preparedListener=listener;
    }

    public void setInfoListener(InfoListener listener){
        infoListener=listener;
    }

    public void setCompletionListener(CompletionListener listener){
        completionListener=listener;
    }

    public void setErrorListener(ErrorListener listener){
        errorListener=listener;
    }

    public View getView(){
        return player;
    }

    public void setAspectRatio(int aspectRatio){
        player.setAspectRatio(toRenderMode(aspectRatio));
    }

    public void stopPlayback(){
        player.stopPlayback();
    }

    public void setVideoPath(String path, Map<String, String> headers){
        player.setVideoPath(path,headers);
    }

    /**
     * The int parameter named player shadows the field, which is why the field is reached through
     * this.player.
     */
    public void setVideoPath(String path,Map<String, String> headers, int player){
        this.player.setVideoPath(path,headers, player);
    }

    public void setVolume(float volume){
        player.setVolume(volume);
    }
    public void pause(){
        player.pause();
    }

    public void reset(){
        // Calls release rather than a separate reset, the same step taken on errors.
        player.release();
    }

    public boolean isPlaying(){
        return player.isPlaying();
    }

    public void seekTo(int msec){
        player.seekTo(msec);
    }

    public int getCurrentPosition(){
        return player.getCurrentPosition();
    }
    public void start(){
        player.start();
    }

    public interface CompletionListener{
        void onCompletion(IMediaPlayer mp);
    }

    public interface InfoListener{
        boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra);
    }

    public interface ErrorListener{
        boolean onError(IMediaPlayer iMediaPlayer, int what, int extra);
    }
    /**
     * Maps view types to render modes: 1 gives 0, 2 gives 5, 3 gives 4, and any other value, such
     * as 0, gives 3.
     */
    public final int toRenderMode(int viewType) {
        return viewType == 1 ? 0 : viewType == 2 ? 5 : viewType == 3 ? 4 : 3;
    }

    public interface PreparedListener{
        void onPrepared(IMediaPlayer iMediaPlayer);
    }
}
