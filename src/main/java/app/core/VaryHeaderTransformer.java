/*
 * Adds the app's common headers to each outgoing request, sends it on through input.apply and
 * strips the Vary header from the response that comes back. The header map is rebuilt from
 * ApiHttpUtils on every call, using the stored Context.
 */
package app.core;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.util.Map;

public class VaryHeaderTransformer implements Transformer {
  public static ChangeQuickRedirect changeQuickRedirect;
  public Context context;

  public VaryHeaderTransformer(Context context) {
    this.context = context;
  }

  @Override
  public HttpResponse transform(Transformer.Input input) throws IOException {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{input}, this, changeQuickRedirect, false, 7303, new Class[]{Transformer.Input.class}, HttpResponse.class);
    if (proxy.isSupported) {
      return (HttpResponse) proxy.result;
    }
    ApiRequest.Builder newBuilder = input.getHandle().newBuilder();
    Map<String, String> headers = ApiHttpUtils.getHeaders(this.context);
    // A null or empty map leaves the request's headers as they were.
    if (headers != null && headers.size() > 0) {
      for (String name : headers.keySet()) {
        // Concatenating with "" turns a null value into the text "null" rather than passing null
        // to addHeader.
        newBuilder.addHeader(name, "" + headers.get(name));
      }
    }
    HttpResponse.Builder newBuilder2 = input.apply(newBuilder.build()).newBuilder();
    newBuilder2.removeHeader("Vary");
    return newBuilder2.build();
  }
}
