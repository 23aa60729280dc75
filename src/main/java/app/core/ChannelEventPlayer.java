/*
 * Passes next-program events from the channel controller base class on to an optional
 * ChannelStatusListener, with the map and delay unchanged.
 */
package app.core;

import android.content.Context;
import android.view.ViewGroup;

import com.ralredor.tvcore.live.LiveChannelManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class ChannelEventPlayer extends core.ChannelController {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Null until setListener is called, and events that arrive while it is null are dropped.
   */
  public ChannelStatusListener listener;

  public interface ChannelStatusListener {
    void onChannelData(Map<String, String> map, long delay);
  }

  public ChannelEventPlayer(Context context, ViewGroup viewGroup, LiveChannelManager liveChannelManager) {
    super(context, viewGroup, liveChannelManager);
  }

  public void setListener(ChannelStatusListener channelStatusListener) {
    this.listener = channelStatusListener;
  }

  /**
   * Skipped entirely when PatchProxy handles the call.
   */
  @Override
  public void onNextProgram(Map<String, String> map, long delay) {
    if (PatchProxy.proxy(new Object[]{map, new Long(delay)}, this, changeQuickRedirect, false, 6398, new Class[]{Map.class, Long.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    // The field is read once into a local, so the null check and the call use the same reference
    // even if setListener runs in between.
    ChannelStatusListener channelStatusListener = this.listener;
    if (channelStatusListener != null) {
      channelStatusListener.onChannelData(map, delay);
    }
  }
}
