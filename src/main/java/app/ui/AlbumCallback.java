package app.ui;

import com.ralredor.tvcore.discovery.entity.AlbumEntity;

import java.util.List;

/**
 * 合集回调
 */
public interface AlbumCallback {

    /**
     * 合集列表
     *
     * @param list     合集列表
     * @param page     当前页
     * @param categoryKey 类别标签
     */
    void onAlbumList(List<AlbumEntity> list, int page, String categoryKey);

    /**
     * 完成
     */
    void onFinished();
}
