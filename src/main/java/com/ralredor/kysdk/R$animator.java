/*
 * Holds int identifiers for the lb_playback fade-in and fade-out animator resources, with one
 * constant per direction for bg, controls, description and rows. These are constant values, so
 * Java inlines them into callers when those callers compile.
 */
package com.ralredor.kysdk;

public final class R$animator {
    public static final int lb_playback_bg_fade_in = 2130837510;
    public static final int lb_playback_bg_fade_out = 2130837511;
    public static final int lb_playback_controls_fade_in = 2130837512;
    public static final int lb_playback_controls_fade_out = 2130837513;
    public static final int lb_playback_description_fade_in = 2130837514;
    public static final int lb_playback_description_fade_out = 2130837515;
    public static final int lb_playback_rows_fade_in = 2130837516;
    public static final int lb_playback_rows_fade_out = 2130837517;

    public R$animator() {
    }
}
