/*
 * Response holding an Integer error code and a nested DataBean with one image URL. Both outer
 * fields are object types that can be null, so check them before unboxing errorcode or reading
 * data.
 */
package com.ralredor.tvcore.entity;

import com.meituan.robust.ChangeQuickRedirect;

public class BootImageEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public DataBean data;
    public Integer errorcode;

    public DataBean getData() {
        return this.data;
    }

    public Integer getErrorcode() {
        return this.errorcode;
    }

    public void setData(DataBean dataBean) {
        this.data = dataBean;
    }

    public void setErrorcode(Integer errorcode) {
        this.errorcode = errorcode;
    }

    public static class DataBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String imageUrl;

        public String getImageUrl() {
            return this.imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
