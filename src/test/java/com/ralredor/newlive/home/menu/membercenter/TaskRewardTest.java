package com.ralredor.newlive.home.menu.membercenter;

import static com.ixvonex.run.TvBox.press;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.TextView;
import com.ixvonex.run.R;
import com.ixvonex.run.TvBox;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A task's reward taken by OK on the member centre's grid, from the program's start by the remote: 分享频道 is done
 * and its 5 coins wait; OK takes them and the coin wallet shows 35 instead of 30.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class TaskRewardTest {

    @Test
    public void okOnADoneTaskTakesItsCoins() throws Exception {
        Activity activity = MemberCenterFragmentTest.startLoggedIn();
        TvBox.settle(3000);
        TextView coins = activity.findViewById(R.id.tv_coin_num);
        assertEquals("30", coins.getText().toString());
        // the user card, the coin wallet row, the goods row, the tasks row: its second item, 分享频道
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN,
                KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        TvBox.settle(3000);
        assertEquals("35", ((TextView) activity.findViewById(R.id.tv_coin_num)).getText().toString());
    }
}
