package com.ralredor.newlive.home.menu.membercenter.grid.entity;

import java.util.List;

/**
 * One group of the member-center grid: its title and its ad items, laid out as GridGroup says.
 */
public class MemberAdGroup extends GridGroup {
    public String name;
    public List<MemberAdItem> items;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<MemberAdItem> getItems() {
        return items;
    }

    public void setItems(List<MemberAdItem> items) {
        this.items = items;
    }
}
