/*
 * Reads the jump type of an ad jump, and yields 0 when there is no jump object.
 */
package app.core;

import com.ralredor.tvcore.ad.model.AdJump;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AdJumpHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static int getJumpType(AdJump jump) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jump}, null, changeQuickRedirect, true, 3993, new Class[]{AdJump.class}, Integer.TYPE);
        // When a Robust patch handles this call, its integer result is returned and the body below
        // is skipped.
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (jump == null)
            return 0;

        return jump.getType();
    }
}
