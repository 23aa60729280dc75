package com.ralredor.newlive.home;

import static com.ixvonex.run.TvBox.press;
import static com.ralredor.newlive.home.menu.MainMenuFragmentTest.toTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import backend.Backend;
import com.ixvonex.run.R;
import com.ixvonex.run.TvBox;
import com.ralredor.player.ijkwidget.IjkVideoView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A mini-theatre episode from the main menu's mini-theatre tab, played through the live plugin's module. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class MiniTheatreEpisodeTest {

    @Test
    public void aColumnPickedInTheMenuPlaysItsFirstEpisode() throws Exception {
        Activity tv = TvBox.startTv();
        press(tv, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_MENU);
        toTab(tv, ""); // the mini theatre's tab is an icon without a title
        assertNotNull(TvBox.waitFor(tv, "家常菜", 3000));
        press(tv, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER); // its first column
        Intent next = org.robolectric.Shadows.shadowOf(tv).getNextStartedActivity();
        Activity detail = TvBox.build(next.getComponent().getClassName(), next);
        TvBox.settle(1000);
        View player = ((ViewGroup) detail.findViewById(R.id.relative_video_player_container)).getChildAt(0);
        assertEquals(Backend.start().base() + "/media/ep-1.mp4", ((IjkVideoView) player).path);
    }
}
