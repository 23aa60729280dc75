/*
 * Response body for a sport listing. It extends BaseJson and carries one nested DataBean, which
 * holds a catId string, a list of categories and the SportData items. Every type here is a plain
 * holder whose getters and setters read and write the public fields directly, with no copying,
 * checks or defaults, so a data block that was never set reads as null.
 */
package com.ralredor.tvcore.discovery.sport.entity;

import androidx.annotation.Keep;

import com.ralredor.tvcore.epg.model.BaseJson;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class SportReponseEntity extends BaseJson {
    public static ChangeQuickRedirect changeQuickRedirect;
    public DataBean data;

    public DataBean getData() {
        return this.data;
    }

    public void setData(DataBean dataBean) {
        this.data = dataBean;
    }

    public static class DataBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String catId;
        public List<CategoriesBean> categories;
        public List<SportData> dataList;

        public static class CategoriesBean {
            public static ChangeQuickRedirect changeQuickRedirect;
            public String catId;
            public String name;

            public String getCatId() {
                return this.catId;
            }

            public String getName() {
                return this.name;
            }

            public void setCatId(String catId) {
                this.catId = catId;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        public String getCatId() {
            return this.catId;
        }

        public List<CategoriesBean> getCategories() {
            return this.categories;
        }

        public List<SportData> getDataList() {
            return this.dataList;
        }

        public void setCatId(String catId) {
            this.catId = catId;
        }

        public void setCategories(List<CategoriesBean> categories) {
            this.categories = categories;
        }

        public void setDataList(List<SportData> dataList) {
            this.dataList = dataList;
        }
    }
}
