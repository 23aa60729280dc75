/*
 * A response whose data holds an album name alongside a list of BannerEntity items; both levels
 * only store and return what they are given, with no copying or checks.
 */
package com.ralredor.tvcore.discovery.entity;

import androidx.annotation.Keep;

import com.ralredor.tvcore.epg.model.BaseJson;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class BannerResponseEntity extends BaseJson {

    public static ChangeQuickRedirect changeQuickRedirect;
    public Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Keep
    public static class Data {

        public static ChangeQuickRedirect changeQuickRedirect;
        public String albumName;
        public List<BannerEntity> tvBanners;

        public String getAlbumName() {
            return albumName;
        }

        public List<BannerEntity> getTvBanners() {
            return tvBanners;
        }

        public void setAlbumName(String albumName) {
            this.albumName = albumName;
        }

        public void setTvBanners(List<BannerEntity> tvBanners) {
            this.tvBanners = tvBanners;
        }
    }
}
