/*
 * Callback for a click on an album, passing the clicked AlbumEntity and its position.
 */
package app.core;

import com.ralredor.tvcore.discovery.entity.AlbumEntity;

public interface AlbumClickListener {
    void onAlbumClick(AlbumEntity albumEntity, int position);
}
