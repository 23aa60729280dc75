/*
 * Callback that receives a list of region entities together with a province index.
 */
package app.core;

import com.ralredor.tvcore.area.ProRegionEntity;

import java.util.List;

public interface RegionsCallback {
    void onRegionsLoaded(int provinceIndex, List<ProRegionEntity> regions);
}
