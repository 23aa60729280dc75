/*
 * Acts as a StatusListener and forwards results to an UnPayCallback view. onFinished() requests
 * user product data. The Producer parses the body first as a ResponseJson envelope and then parses
 * its data field as UserUnPayData. Failure goes to onError, and any result, possibly null, goes to
 * onUserDataLoaded. onFinished(channelId) asks ProductManager for that channel's products and
 * passes the empty or loaded outcome to the view. The only state is the view reference.
 */
package app.core;

import com.ralredor.tvcore.net.json.ResponseJson;
import com.ralredor.tvcore.product.ProductEntity;
import com.ralredor.tvcore.product.unpay.entity.UserUnPayData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class UnpayPresenterImpl implements StatusListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public UnPayCallback view;

    public UnpayPresenterImpl(UnPayCallback view) {
        this.view = view;
    }

    @Override
    public void onFinished() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7756, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HttpHelper.requestWithType(ApiConfig.getInstance().getUserProductRequest(), new RequestCallback() {
            @Override
            public void onFailure(Exception e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 7758, new Class[]{Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                view.onError();
            }

            @Override
            public void onSuccess(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 7759, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null result, or a result of another type, is delivered as null so the view
                // still gets exactly one onUserDataLoaded call.
                if ((o == null || !(o instanceof UserUnPayData)) && view != null) {
                    view.onUserDataLoaded((UserUnPayData) null);
                }
                if (view != null && o instanceof UserUnPayData) {
                    view.onUserDataLoaded((UserUnPayData) o);
                }
            }
        }, new Producer<UserUnPayData>() {
            @Override
            public UserUnPayData produce(HttpResponse response) throws ResponseParseException {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7760, new Class[]{HttpResponse.class}, UserUnPayData.class);
                if (result.isSupported) {
                    return (UserUnPayData) result.result;
                }
                if (response == null) {
                    throw new ResponseParseException("response null");
                }
                try {
                    String responseString = response.getBody().string();
                    ResponseJson responseJson = GsonUtils.parseJson(responseString, ResponseJson.class);
                    // A nonzero errcode is rejected even when data is present.
                    if (responseJson.getErrcode() != 0) {
                        throw new ResponseParseException("error code :"
                                + responseJson.getErrcode());
                    }
                    // An empty data field yields null rather than an exception, so the view gets
                    // onUserDataLoaded(null).
                    if (StringUtils.isEmpty(responseJson.getData())) {
                        return null;
                    }
                    return GsonUtils.parseJson(responseJson.getData(), UserUnPayData.class);
                } catch (Throwable e) {
                    throw new ResponseParseException("exception:" + e.getMessage());
                }
            }
        });
    }

    @Override
    public void onFinished(String channelId) {
        if (PatchProxy.proxy(new Object[]{channelId}, this, changeQuickRedirect, false, 7757, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The channel id is passed to ProductManager unchanged. Each outcome maps to one view
        // method: onEmpty or onProductsLoaded.
        ProductManager.getInstance().loadProducts(channelId, new ProductManager.ProductsCallback() {
            @Override
            public void onEmpty() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7761, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                view.onEmpty();
            }

            @Override
            public void onProductsLoaded(List<ProductEntity> products) {
                if (PatchProxy.proxy(new Object[]{products}, this, changeQuickRedirect, false, 7762, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                view.onProductsLoaded(products);
            }
        });
    }
}
