/*
 * Maps animation resource names to int identifiers that callers pass wherever an animation id is
 * expected. Every member is a public static final int with a literal value, so Java treats each
 * one as a constant and copies its value into the classes that refer to it when they compile.
 * Changing a number here does not reach callers that are already compiled.
 */
package com.ralredor.kysdk;

public final class R$anim {
    /**
     * Names are in alphabetical order, and each value is larger than the one before it, e.g.
     * abc_fade_in is 2130771968 and abc_fade_out is 2130771969. No two constants share a value, so
     * each name picks out a single id.
     */
    public static final int abc_fade_in = 2130771968;
    public static final int abc_fade_out = 2130771969;
    public static final int abc_grow_fade_in_from_bottom = 2130771970;
    public static final int abc_popup_enter = 2130771971;
    public static final int abc_popup_exit = 2130771972;
    public static final int abc_shrink_fade_out_from_bottom = 2130771973;
    public static final int abc_slide_in_bottom = 2130771974;
    public static final int abc_slide_in_top = 2130771975;
    public static final int abc_slide_out_bottom = 2130771976;
    public static final int abc_slide_out_top = 2130771977;
    public static final int abc_tooltip_enter = 2130771978;
    public static final int abc_tooltip_exit = 2130771979;
    public static final int album_tip_txt = 2130771980;
    public static final int arrow_translation = 2130771984;
    public static final int bottom_in = 2130771985;
    public static final int bottom_in_300 = 2130771986;
    public static final int bottom_out = 2130771987;
    /**
     * Checkbox and radio transitions have separate constants for each direction, checked versus
     * unchecked and on versus off, so code must pick the id for the direction it animates.
     */
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771988;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771989;
    public static final int btn_checkbox_to_checked_icon_null_animation = 2130771990;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771991;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771992;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771993;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771994;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771995;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771996;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771997;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130771998;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771999;
    public static final int click_family_scale = 2130772002;
    public static final int mainmenu_left_hide_in = 2130772011;
    public static final int mainmenu_left_hide_out = 2130772012;
    public static final int mainmenu_left_in = 2130772013;
    public static final int mainmenu_left_out = 2130772014;
    public static final int red_cycle = 2130772016;
    public static final int red_shake = 2130772018;
    public static final int right_in = 2130772019;
    public static final int scan_translation = 2130772023;
    public static final int set_album_tip_anim = 2130772024;
    public static final int top_in = 2130772027;

    /**
     * Instances hold no state of their own; all use goes through the static constants, so there is
     * no need to create one.
     */
    public R$anim() {
    }
}
