/*
 * Groups ChannelCheck rules into one list, with a listType code marking the list as white, black
 * or unknown.
 */
package com.ralredor.tvcore.ugc.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class ChannelCheckData {
    /**
     * listType defaults to 0, UNKNOW_TYPE, until setListType is called.
     */
    public static final int UNKNOW_TYPE = 0;
    public static final int WHITE_TYPE = 1;
    public static final int BLACK_TYPE = 2;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The list reference is stored and returned as given, and it stays null until set.
     */
    public List<ChannelCheck> list;
    public int listType;

    public List<ChannelCheck> getList() {
        return list;
    }

    public int getListType() {
        return listType;
    }

    public void setList(List<ChannelCheck> list) {
        this.list = list;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }
}
