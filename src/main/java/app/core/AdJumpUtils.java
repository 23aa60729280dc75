package app.core;

import com.ralredor.tvcore.ad.model.AdJump;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Reads string fields from an AdJump's value map. Each getter returns "" instead of null when the
 * jump, its map or the key is missing.
 */
public class AdJumpUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getMenuId(AdJump adJump) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{adJump}, null, changeQuickRedirect, true, 3994, new Class[]{AdJump.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The cast assumes the stored value is a String. A value of any other type throws
        // ClassCastException.
        String menuId = (adJump == null || adJump.getValue() == null) ? "" : (String) adJump.getValue().get("menuId");
        return menuId == null ? "" : menuId;
    }

    public static String getColumnId(AdJump adJump) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{adJump}, null, changeQuickRedirect, true, 3995, new Class[]{AdJump.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String columnId = (adJump == null || adJump.getValue() == null) ? "" : (String) adJump.getValue().get("columnId");
        return columnId == null ? "" : columnId;
    }

    public static String getColumnName(AdJump adJump) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{adJump}, null, changeQuickRedirect, true, 3996, new Class[]{AdJump.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String columnName = (adJump == null || adJump.getValue() == null) ? "" : (String) adJump.getValue().get("columnName");
        return columnName == null ? "" : columnName;
    }
}
