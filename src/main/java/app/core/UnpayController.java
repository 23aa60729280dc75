/*
 * Sits between an UnpayPresenterImpl and an UnPayView. Calls from the view side, refresh and
 * onUnPayError, go to the presenter's onFinished. Results that arrive through the UnPayCallback
 * methods are passed on to the view. The controller keeps no data of its own, and each callback
 * forwards its argument unchanged.
 */
package app.core;

import com.ralredor.tvcore.product.ProductEntity;
import com.ralredor.tvcore.product.unpay.entity.UserUnPayData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class UnpayController implements UnPayCallback {

    public static ChangeQuickRedirect changeQuickRedirect;
    public UnPayView listener;
    public StatusListener presenter;

    public UnpayController(UnPayView listener) {
        this.listener = listener;
        // The presenter receives this controller as its callback; listener is assigned first, so
        // any callback reaching the controller has a view to forward to.
        this.presenter = new UnpayPresenterImpl(this);
    }

    public void refresh() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7691, new Class[0], Void.TYPE).isSupported) {
            this.presenter.onFinished();
        }
    }

    @Override
    public void onUserDataLoaded(UserUnPayData userUnPayData) {
        if (!PatchProxy.proxy(new Object[]{userUnPayData}, this, changeQuickRedirect, false, 7692, new Class[]{UserUnPayData.class}, Void.TYPE).isSupported) {
            this.listener.onUserData(userUnPayData);
        }
    }

    @Override
    public void onError() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7693, new Class[0], Void.TYPE).isSupported) {
            this.listener.onError();
        }
    }

    public void onUnPayError(String providerKind) {
        if (!PatchProxy.proxy(new Object[]{providerKind}, this, changeQuickRedirect, false, 7694, new Class[]{String.class}, Void.TYPE).isSupported) {
            // Passes the provider kind to the one-argument onFinished, whereas refresh calls the
            // form with no arguments.
            this.presenter.onFinished(providerKind);
        }
    }

    @Override
    public void onProductsLoaded(List<ProductEntity> products) {
        if (!PatchProxy.proxy(new Object[]{products}, this, changeQuickRedirect, false, 7695, new Class[]{List.class}, Void.TYPE).isSupported) {
            this.listener.onProducts(products);
        }
    }

    @Override
    public void onEmpty() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7696, new Class[0], Void.TYPE).isSupported) {
            // An empty result reaches the view as onStart; the view gets no separate empty
            // callback.
            this.listener.onStart();
        }
    }
}
