/*
 * Wraps a JSON reply whose data field holds a list of MemberAdGroup; the getter and setter hand
 * the list over as is, and it is null until set.
 */
package com.ralredor.newlive.home.menu.membercenter.grid.entity;

import com.ralredor.tvcore.epg.model.BaseJson;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class MemberResponse extends BaseJson {
    public static ChangeQuickRedirect changeQuickRedirect;

    public List<MemberAdGroup> data;

    public List<MemberAdGroup> getData() {
        return data;
    }

    public void setData(List<MemberAdGroup> data) {
        this.data = data;
    }
}
