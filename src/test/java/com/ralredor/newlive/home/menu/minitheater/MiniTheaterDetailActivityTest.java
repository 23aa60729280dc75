package com.ralredor.newlive.home.menu.minitheater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import backend.Backend;
import com.ixvonex.run.TvBox;
import com.ralredor.newlive.home.menu.MainMenuFragmentTest;
import com.ralredor.player.ijkwidget.IjkVideoView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The mini theatre, from the program's start by the remote, with the backend stand-in (SMALL_THEATER_COLLECTION and
 * EPISODES) and the live plugin's stand-in: its tab lists the columns, OK on one opens its detail page, which plays the
 * column's episodes through the plugin, OK on it not opening the more dialog, DOWN the next.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class MiniTheaterDetailActivityTest {

    /** The path the detail page's player was given. */
    private static String playing(View view) {
        if (view instanceof IjkVideoView) {
            return ((IjkVideoView) view).path;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String path = playing(((ViewGroup) view).getChildAt(i));
                if (path != null) {
                    return path;
                }
            }
        }
        return null;
    }

    @Test
    public void aColumnOpensItsDetailPageWhichPlaysItsEpisodes() throws Exception {
        Activity tv = TvBox.startTv();
        MainMenuFragmentTest.toTab(tv, ""); // the mini theatre's picture tab, shown by the switch config's miniTheater
        TvBox.settle(1000);
        TvBox.press(tv, KeyEvent.KEYCODE_DPAD_RIGHT); // its first column
        assertEquals("家常菜", MainMenuFragmentTest.text(MainMenuFragmentTest.focused()));
        TvBox.press(tv, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent detail = shadowOf(tv).getNextStartedActivity();
        MiniTheaterDetailActivity page = (MiniTheaterDetailActivity) TvBox.build(detail.getComponent().getClassName(), detail);
        TvBox.settle(2000);
        assertEquals("家常菜 第1集", page.episodesInfoText.getText().toString());
        assertEquals("红烧肉", page.titleText.getText().toString());
        assertEquals(Backend.start().base() + "/media/ep-1.mp4", playing(page.playerContainer));
        assertEquals(View.VISIBLE, page.pauseButton.getVisibility()); // loading (no first frame): OK takes the resume path alone
        TvBox.press(page, KeyEvent.KEYCODE_DPAD_CENTER);
        assertNull(page.getSupportFragmentManager().findFragmentByTag("MiniTheaterMoreDialog"));
        TvBox.press(page, KeyEvent.KEYCODE_DPAD_DOWN);
        TvBox.settle(1000);
        assertEquals("家常菜 第2集", page.episodesInfoText.getText().toString());
        assertEquals(Backend.start().base() + "/media/ep-2.mp4", playing(page.playerContainer));
    }
}
