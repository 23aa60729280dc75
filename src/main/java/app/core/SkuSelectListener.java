/*
 * Callbacks for a selection: one receives only the SKU id, the other the SkuInfo together with its
 * id.
 */
package app.core;

import com.ralredor.newlive.home.menu.membercenter.grid.entity.SkuInfo;

public interface SkuSelectListener {
    void onSkuIdSelected(String skuId);

    void onSkuSelected(SkuInfo skuInfo, String skuId);
}
