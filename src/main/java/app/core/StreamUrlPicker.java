/*
 * Picks a random URL from a static list of invalid-resource streams and turns playback events into
 * StreamCallback calls. The static invalidImgListener fills that list from any ad event that
 * carries a non-empty getResourceInvalidImg list, and all pickers share it. getPlaybackListener
 * lazily builds one ChannelController.AdListener per picker: ad start maps to onReset, ad end to
 * onError with an empty message, and ad skip to onUrlReady with a randomly picked URL. Apart from
 * the constructor and the static accessors, each method first lets PatchProxy run a patched
 * version.
 */
package app.core;

import com.ralredor.tvcore.ad.model.Ad;
import com.ralredor.tvcore.ad.model.StreamInvalid;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import core.ChannelController;

import java.util.List;
import java.util.Random;

public class StreamUrlPicker {
    public static ChangeQuickRedirect changeQuickRedirect;
    public StreamCallback callback;

    public ChannelController.AdListener playbackListener;
    /**
     * Static, so it is shared by every picker; it is null until the first qualifying ad event and
     * is replaced as a whole, never merged.
     */
    public static List<StreamInvalid> invalidStreams;
    // Stores the ad's invalid-resource streams when an ad event arrives
    public static AdEventSource.AdListener invalidImgListener = new AdEventSource.AdListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onAdEvent(int event, Ad ad) {
            if (PatchProxy.proxy(new Object[]{new Integer(event), ad}, this, changeQuickRedirect, false, 1504, new Class[]{int.class, Ad.class}, Void.TYPE).isSupported) {
                return;
            }

            // Null or empty lists are ignored, so an earlier non-empty list survives ads that
            // carry none.
            if (ad != null && ad.getResourceInvalidImg() != null && ad.getResourceInvalidImg().size() > 0) {
                setInvalidStreams(ad.getResourceInvalidImg());
            }
        }
    };

    public StreamUrlPicker(StreamCallback callback) {
        this.callback = callback;
    }

    public ChannelController.AdListener getPlaybackListener() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1501, new Class[0], ChannelController.AdListener.class);
        if (result.isSupported) {
            return (ChannelController.AdListener) result.result;
        }

        // Cached after the first call, so callers always get the same listener object for this
        // picker.
        if (playbackListener == null) {
            playbackListener = new ChannelController.AdListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAdStart() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1507, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }

                    if (callback != null) callback.onReset();
                }

                @Override
                public void onAdEnd() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1506, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }

                    // Ad end is reported as an error with an empty message rather than as a new
                    // URL.
                    if (callback != null) callback.onError("");
                }

                @Override
                public void onAdSkip() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1505, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }

                    // Receives "" when no streams have been stored, since getCurrentUrl then finds
                    // no index.
                    if (callback != null) callback.onUrlReady(getCurrentUrl());
                }
            };
        }

        return playbackListener;
    }

    public final String getCurrentUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1502, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        int i = pickRandomIndex();
        // For example, with three stored streams the index is 0, 1 or 2 and that entry's URL is
        // returned; an index of -1 or a null entry yields "".
        return i >= 0 && invalidStreams.get(i) != null ? invalidStreams.get(i).getUrl() : "";
    }

    public final int pickRandomIndex() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1503, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        int size = invalidStreams != null ? invalidStreams.size() : 0;
        // Returns a uniform index in [0, size) or -1 for a null or empty list; a new Random is
        // created on each call.
        return size > 0 ? new Random().nextInt(size) : -1;
    }

    public static AdEventSource.AdListener getInvalidImgListener() {
        return invalidImgListener;
    }

    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * show up here; the assigned list is also returned.
     */
    public static List setInvalidStreams(List streams) {
        return invalidStreams = streams;
    }

    public interface StreamCallback {
        void onReset();

        void onUrlReady(String url);

        void onError(String ex);
    }
}
