package app.ui;

import com.ralredor.tvcore.entity.PayChannelProductResp;

import java.util.ArrayList;
import java.util.List;

/**
 * The pay-channel products fetched so far (PayChannelQrNewView's product requests add to it).
 */
public class PayProductCache {
    public static PayProductCache instance;
    public final List<PayChannelProductResp.PayChannelProduct> products = new ArrayList<>();

    public static synchronized PayProductCache getInstance() {
        if (instance == null) {
            instance = new PayProductCache();
        }
        return instance;
    }

    public synchronized void add(PayChannelProductResp.PayChannelProduct product) {
        products.add(product);
    }
}
