package app.core;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ralredor.tvcore.net.json.ResponseJson;
import com.ralredor.tvcore.product.ProductEntity;

import java.io.IOException;
import java.util.List;

/**
 * Loads the products sold for a pay channel (API_PAYCHANNEL_PRODUCT).
 */
public class ProductManager {
    public static ProductManager instance;
    public Handler handler = new Handler(Looper.getMainLooper());
    /** The last non-empty product list loaded, for when a later load fails. */
    public List<ProductEntity> cachedProducts;

    public interface ProductsCallback {
        void onEmpty();

        void onProductsLoaded(List<ProductEntity> products);
    }

    public static synchronized ProductManager getInstance() {
        if (instance == null) {
            instance = new ProductManager();
        }
        return instance;
    }

    public List<ProductEntity> getCachedProducts() {
        return cachedProducts;
    }

    /** A failed request, an error code or an empty list all end in onEmpty; callbacks arrive on the main thread. */
    public void loadProducts(String channelId, final ProductsCallback callback) {
        HttpHelper.requestWithCallback(ApiConfig.getInstance().payChannelProductRequest(channelId), new HttpHelper.Callback() {
            @Override
            public void onFailure(HttpRequest request, IOException e) {
                deliver(null);
            }

            @Override
            public void onResponseSafely(HttpRequest request, HttpResponse response) throws Exception {
                List<ProductEntity> products = null;
                try {
                    ResponseJson json = GsonUtils.parseJson(response.body().string(), ResponseJson.class);
                    if (json != null && json.getErrcode() == 0 && !TextUtils.isEmpty(json.getData())) {
                        products = GsonUtils.parseList(json.getData(), ProductEntity.class);
                    }
                } finally {
                    deliver(products);
                }
            }

            public final void deliver(final List<ProductEntity> products) {
                if (products != null && !products.isEmpty()) {
                    cachedProducts = products;
                }
                handler.post(() -> {
                    if (products == null || products.isEmpty()) {
                        callback.onEmpty();
                    } else {
                        callback.onProductsLoaded(products);
                    }
                });
            }
        });
    }
}
