/*
 * Skin configuration with two parts, a list of menu icon skins and one screen skin, each with its
 * own begin and end time string. The snake_case field and accessor names are kept as they are, and
 * @Keep stops shrinking from renaming or removing them.
 */
package com.ralredor.tvcore.skin;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class SkinEntity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Elements are MenuItemSkinEntity from this package; the list reference is stored and returned
     * as given.
     */
    public List<MenuItemSkinEntity> menu_icon;
    public ScreenSkinEntity screen;
    /**
     * Begin and end times are raw strings; nothing here parses or compares them, so format and
     * time zone are left to whoever reads them.
     */
    public String screen_begin_time;
    public String screen_end_time;
    /**
     * The menu window is held apart from the screen window, so the two parts can carry different
     * time ranges.
     */
    public String menu_begin_time;
    public String menu_end_time;

    public String getMenu_begin_time() {
        return menu_begin_time;
    }

    public String getMenu_end_time() {
        return menu_end_time;
    }

    public List<MenuItemSkinEntity> getMenu_icon() {
        return menu_icon;
    }

    public ScreenSkinEntity getScreen() {
        return screen;
    }

    public String getScreen_begin_time() {
        return screen_begin_time;
    }

    public String getScreen_end_time() {
        return screen_end_time;
    }

    public void setMenu_begin_time(String menu_begin_time) {
        this.menu_begin_time = menu_begin_time;
    }

    public void setMenu_end_time(String menu_end_time) {
        this.menu_end_time = menu_end_time;
    }

    public void setMenu_icon(List<MenuItemSkinEntity> menu_icon) {
        this.menu_icon = menu_icon;
    }

    public void setScreen(ScreenSkinEntity screen) {
        this.screen = screen;
    }

    public void setScreen_begin_time(String screen_begin_time) {
        this.screen_begin_time = screen_begin_time;
    }

    public void setScreen_end_time(String screen_end_time) {
        this.screen_end_time = screen_end_time;
    }
}
