package app.core;

import com.ralredor.tvcore.ad.model.AdJump;

/**
 * Reads single parameters out of an AdJump's value map, like AdJumpUtils.getMenuId; a missing jump,
 * map or key gives "".
 */
public class AdJumpParamParser {

    public static String getValue(AdJump adJump, String key) {
        String value = (adJump == null || adJump.getValue() == null) ? null : adJump.getValue().get(key);
        return value == null ? "" : value;
    }

    /** The channel a channel jump (type 1) plays. */
    public static String getChannelId(AdJump adJump) {
        return getValue(adJump, "channelId");
    }

    public static String parseChannelId(AdJump adJump) {
        return getChannelId(adJump);
    }

    public static String getTarget(AdJump adJump) {
        return getChannelId(adJump);
    }

    /** For album jumps (type 8): "1" the find group, "2" the album. */
    public static String getTypeCode(AdJump adJump) {
        return getValue(adJump, "typeCode");
    }

    /** The page a web jump (type 15) opens. */
    public static String getUrl(AdJump adJump) {
        return getValue(adJump, "url");
    }
}
