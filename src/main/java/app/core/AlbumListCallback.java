/*
 * Reports loaded album entities with page number and type, or failure.
 */
package app.core;

import com.ralredor.tvcore.discovery.entity.AlbumEntity;

import java.util.List;

public interface AlbumListCallback {
    void onAlbumsLoaded(List<AlbumEntity> list, int page, String albumType);

    void onLoadFailed();
}
