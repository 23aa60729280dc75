package app.core;

import com.ralredor.newlive.home.menu.membercenter.grid.entity.SkuInfo;

/**
 * Result of an exchange in ExchangeDialogFragment: the exchanged SKU with its equity label, or the
 * server's refusal message.
 */
public interface SkuSelectCallback {
    void onSkuSelected(SkuInfo skuInfo, String equityLabel);

    void onSkuIdSelected(String message);
}
