package com.ralredor.newlive.home;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.TextView;
import com.ixvonex.run.R;
import com.ixvonex.run.TvBox;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A channel's vote, from the program's start by the remote, with the backend stand-in (a JVM of its own: a fresh start). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class VoteTest {

    @Before
    public void freshProcess() {
        // the launch record of an earlier test's start (kept by the singleton) would make this start a quick relaunch
        app.core.SafeModeManager.instance = null;
    }

    @Test
    public void aChannelWithAVoteShowsItAndOkCountsTheVoteOnce() throws Exception {
        // a user who logged in on an earlier run (the backend knows the authorization): a vote is offered to logged-in users only
        RuntimeEnvironment.getApplication().getSharedPreferences("USER_INFO", 0).edit()
                .putString("user_id", "u1").putString("authorization", backend.Backend.start().store.login("u1")).commit();
        Activity activity = TvBox.startTv();
        TvBox.press(activity, KEYCODE_BACK, KEYCODE_DPAD_UP, KEYCODE_DPAD_UP, KEYCODE_DPAD_UP); // the menu closes; to channel 5
        TextView title = TvBox.waitFor(activity, "今晚谁会赢？", 3000);
        assertFalse(title.getRootView().findViewById(R.id.tv_vote_count).isShown()); // no count before a vote
        TvBox.press(activity, KEYCODE_DPAD_CENTER, KEYCODE_DPAD_CENTER);
        assertNotNull(TvBox.waitFor(activity, "13", 1000));
        assertNull(TvBox.waitFor(activity, "14", 0));
    }

}
