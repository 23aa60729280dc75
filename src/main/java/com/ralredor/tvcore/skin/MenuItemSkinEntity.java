package com.ralredor.tvcore.skin;

import androidx.annotation.Keep;

/**
 * The skin of one main-menu item; location orders the items, type1..type3 are the item's skin images.
 */
@Keep
public class MenuItemSkinEntity {
    public int location;
    public String type1;
    public String type2;
    public String type3;

    public int getLocation() {
        return location;
    }

    public String getType1() {
        return type1;
    }

    public String getType2() {
        return type2;
    }

    public String getType3() {
        return type3;
    }
}
