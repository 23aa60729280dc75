/*
 * Turns an HTTP response body into a RedEnveInfo. The body is read as a DataResponseJson envelope,
 * and its data string is parsed again as RedEnveInfo when the error code is 0 and the data is
 * non-empty. Otherwise the error code comes back, and an empty body or any failure gives null, so
 * callers must check the returned type.
 */
package app.core;

import com.ralredor.tvcore.net.json.DataResponseJson;
import com.ralredor.tvcore.redenve.entity.RedEnveInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RedEnveInfoParser implements Producer<Object> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Object produce(HttpResponse httpResponse) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 7906, new Class[]{HttpResponse.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        try {
            String string = httpResponse.getBody().getString();
            if (StringUtils.isEmpty(string)) {
                return null;
            }
            DataResponseJson dataResponseJson = GsonUtils.parseJson(string, DataResponseJson.class);
            // Parsed info on success, otherwise the error code
            return (dataResponseJson.getErrCode() == 0 && !StringUtils.isEmpty(dataResponseJson.getData())) ? GsonUtils.parseJson(dataResponseJson.getData(), RedEnveInfo.class) : dataResponseJson.getErrCode();
        } catch (Throwable th) {
            // Catches Throwable, so errors as well as exceptions end as null.
            return null;
        }
    }
}
