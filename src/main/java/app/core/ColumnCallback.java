/*
 * Receives the loaded column list plus a flag for cached results.
 */
package app.core;

import com.ralredor.newlive.minitheater.entity.ColumnInfo;

import java.util.List;

public interface ColumnCallback {

    void onColumnsLoaded(List<ColumnInfo> list, boolean isCached);
}
