package app.core;

import com.ralredor.tvcore.discovery.entity.AlbumEntity;

public interface AlbumSelectionListener {
    void onAlbumClick(AlbumEntity album, int position);
}
