package com.ralredor.newlive.minitheater.entity;

import java.util.List;

/** One page of the small-theater column collection as the server sends it. */
public class ColumnData {
    public List<ColumnInfo> list;

    public List<ColumnInfo> getList() {
        return list;
    }

    public void setList(List<ColumnInfo> list) {
        this.list = list;
    }
}
