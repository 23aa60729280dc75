/*
 * Drives the static MiniHost hooks from the media player's callbacks, on top of
 * VolumeBrightnessController. Prepare starts play and completion moves on to the next item. Errors
 * are passed on with the extra code as a string, and info events also go to the base class. Both
 * boolean callbacks return false unless PatchProxy supplies a result.
 */
package app.core;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import com.ralredor.tvcore.player.MiniHost;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import core.Logger;

/**
 * Forwards player callbacks to the static MiniHost methods, logging completion, errors
 * and info under the SmallPlayController tag.
 */
public class SmallPlayMediaListener extends VolumeBrightnessController {
  public static ChangeQuickRedirect changeQuickRedirect;

  public SmallPlayMediaListener(Context context) {
    super(context);
  }

  /**
   * Replaces the base reset entirely, because the base method is not called.
   */
  @Override
  public void resetAspectRatio() {
    this.aspectRatio = 1;
  }

  @Override
  public void onPrepared(IMediaPlayer iMediaPlayer) {
    if (PatchProxy.proxy(new Object[]{iMediaPlayer}, this, changeQuickRedirect, false, 7627, new Class[]{IMediaPlayer.class}, Void.TYPE).isSupported) {
      return;
    }
    MiniHost.onPlay();
  }

  @Override
  public void onCompletion(IMediaPlayer iMediaPlayer) {
    if (PatchProxy.proxy(new Object[]{iMediaPlayer}, this, changeQuickRedirect, false, 7630, new Class[]{IMediaPlayer.class}, Void.TYPE).isSupported) {
      return;
    }
    Logger.debug("SmallPlayController", "Media player onCompletion");
    MiniHost.onPlayNext(true, 0);
  }

  @Override
  public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{iMediaPlayer, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 7629, new Class[]{IMediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
    if (proxy.isSupported) {
      return ((Boolean) proxy.result).booleanValue();
    }
    Logger.debug("SmallPlayController", "Media player onError(" + what + ", " + extra + ")");
    // extra goes through String.valueOf, so a code such as -110 reaches MiniHost as "-110".
    MiniHost.onPlayError(what, String.valueOf(extra));
    return false;
  }

  @Override
  public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{iMediaPlayer, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 7628, new Class[]{IMediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
    if (proxy.isSupported) {
      return ((Boolean) proxy.result).booleanValue();
    }
    Logger.debug("SmallPlayController", "Media player onInfo(" + what + ", " + extra + ")");
    // Whatever the base class returns is ignored, and this method reports false in every case
    // PatchProxy does not handle.
    super.onInfo(iMediaPlayer, what, extra);
    return false;
  }
}
