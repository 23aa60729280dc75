/*
 * Parses a JSON array into a list of the item class given at construction, through
 * GsonUtils.parseList. A patch redirect may supply the result first.
 */
package app.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class ListParser<T> extends DataParser<List<T>> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Class<T> itemClass;

    public ListParser(Class<T> itemClass) {
        this.itemClass = itemClass;
    }

    @Override
    public List<T> parseData(String json, String logId) {
        // When a patch redirect supports this call, its result is cast to List and returned
        // without checking.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json, logId}, this, changeQuickRedirect, false, 7322, new Class[]{String.class, String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        return GsonUtils.parseList(json, this.itemClass);
    }
}
