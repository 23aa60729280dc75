/*
 * Extends FavoriteInfo with one public long field, ctime, plus its getter and setter.
 */
package com.ralredor.tvcore.login.favorite.entity;

public class FavoriteAddInfo extends FavoriteInfo {

    public long ctime;

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }
}
