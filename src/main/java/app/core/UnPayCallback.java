/*
 * Receives the outcomes of an unpay lookup through separate methods: a product list, a
 * UserUnPayData, an empty result or an error.
 */
package app.core;

import com.ralredor.tvcore.product.ProductEntity;
import com.ralredor.tvcore.product.unpay.entity.UserUnPayData;

import java.util.List;

public interface UnPayCallback {
    void onEmpty();

    void onError();

    void onProductsLoaded(List<ProductEntity> products);

    void onUserDataLoaded(UserUnPayData userUnPayData);
}
