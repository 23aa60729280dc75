/*
 * Converts between channels, FavoriteInfo objects and string keys of the form "id:name".
 * fromChannel and fromKey build a FavoriteInfo, while the two toKey methods build the key. Each
 * method first lets a registered Robust patch supply the result.
 */
package app.core;

import android.text.TextUtils;

import com.ralredor.tvcore.login.favorite.entity.FavoriteInfo;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Utils to convert channel <-> string key
 * 提供 Channel 和字符串之间的转换
 *
 * Storage format:
 * channel id : channel name
 */
public class FavoriteKeyUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static FavoriteInfo fromChannel(ChannelGroupOuterClass.Channel channel){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channel}, null, changeQuickRedirect, true, 6674, new Class[]{ChannelGroupOuterClass.Channel.class}, FavoriteInfo.class);
        if (result.isSupported){
            return (FavoriteInfo) result.result;
        }
        // A null channel gives null rather than an empty info.
        if (channel == null) return null;
        FavoriteInfo info = new FavoriteInfo();
        info.setChannelId(channel.getId());
        info.setChannelName(channel.getName());
        return info;
    }

    public static FavoriteInfo fromKey(String key){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 6675, new Class[]{String.class}, FavoriteInfo.class);
        if (result.isSupported){
            return (FavoriteInfo) result.result;
        }
        if (TextUtils.isEmpty(key)) return null;
        // Splits on every colon but uses only the first two pieces, so "12:News:HD" becomes id
        // "12" and name "News"; a name that contains a colon does not round-trip.
        String[] arr = key.split(":");
        // A key with no second piece returns null: "7" splits into one piece, and "7:" does too,
        // because split drops trailing empty strings.
        if (arr == null || arr.length < 2) return null;

        FavoriteInfo info = new FavoriteInfo();
        info.setChannelId(arr[0]);
        info.setChannelName(arr[1]);
        return info;
    }

    public static String channelToKey(ChannelGroupOuterClass.Channel channel){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channel}, null, changeQuickRedirect, true, 6676, new Class[]{ChannelGroupOuterClass.Channel.class}, String.class);
        if (result.isSupported){
            return (String) result.result;
        }
        // There is no null check here, so the channel must be non-null.
        return channel.getId() + ":" + channel.getName();
    }

    public static String favoriteToKey(FavoriteInfo info){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{info}, null, changeQuickRedirect, true, 6677, new Class[]{FavoriteInfo.class}, String.class);
        if (result.isSupported){
            return (String) result.result;
        }
        // A null info maps to an empty key, which fromKey turns back into null.
        if (info == null) return "";
        return info.getChannelId() + ":" + info.getChannelName();
    }
}
