package app.core;

import com.ralredor.tvcore.product.ProductEntity;
import com.ralredor.tvcore.product.unpay.entity.UserUnPayData;

import java.util.List;

/**
 * Receives start, user data, product list and error events.
 */
public interface UnPayView {
    void onStart();
    void onUserData(UserUnPayData userData);
    void onProducts(List<ProductEntity> productList);
    void onError();
}
