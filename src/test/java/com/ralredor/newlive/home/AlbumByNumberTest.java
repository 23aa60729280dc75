package com.ralredor.newlive.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import backend.Backend;
import com.ixvonex.run.R;
import com.ixvonex.run.TvBox;
import com.ralredor.player.ijkwidget.IjkVideoView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The family album's channel reached by its number, from the program's start by the remote, with the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class AlbumByNumberTest {

    @Test
    public void typing9990PlaysTheFamilyAlbumAndMenuListsItsPhotos() throws Exception {
        // DiscoveryManager gives the special channels their numbers (家庭相册 9990) and the list shows them
        Activity activity = TvBox.startTv();
        TvBox.press(activity, KeyEvent.KEYCODE_BACK); // the start menu closes
        TvBox.press(activity, KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_0);
        ChannelLockTest.pass(4000); // the typed number is looked up after 2.5 s
        assertNotNull(TvBox.waitFor(activity, "家庭相册", 0)); // the info bar
        String photo = Backend.start().base() + "/img/photo-1.png"; // the album's first photo, from the stand-in's list
        ViewGroup container = activity.findViewById(R.id.relative_video_player_container);
        for (int t = 0; t < 30 && !photo.equals(((IjkVideoView) container.getChildAt(0)).path); t++) {
            TvBox.settle(100);
        }
        assertEquals(photo, ((IjkVideoView) container.getChildAt(0)).path); // what the player was given to play
        TvBox.press(activity, KeyEvent.KEYCODE_MENU);
        assertTrue(TvBox.whole(TvBox.waitFor(activity, "海边", 3000))); // a photo's name, in its 80 px row
        assertTrue(TvBox.whole(TvBox.waitFor(activity, "妈妈", 0))); // its uploader, at the row's end
        assertNotNull(TvBox.waitFor(activity, "公园", 0));
    }
}
