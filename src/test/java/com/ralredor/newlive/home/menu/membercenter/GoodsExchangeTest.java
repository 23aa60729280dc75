package com.ralredor.newlive.home.menu.membercenter;

import static com.ixvonex.run.TvBox.press;
import static com.ralredor.newlive.home.menu.MainMenuFragmentTest.focused;
import static com.ralredor.newlive.home.menu.MainMenuFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import com.ixvonex.run.R;
import com.ixvonex.run.TvBox;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The member centre's goods exchange from the program's start by the remote: a logged-in user with 30 coins chooses the
 * 300-coin SKU of 7天会员 on the grid and gets the backend's shortfall message in the exchange-failed tip, then the
 * 20-coin SKU of 1天会员, whose exchange names what was gained.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class GoodsExchangeTest {

    @Test
    public void anExchangeSaysWhatIsMissingOrWhatWasGained() throws Exception {
        Activity activity = MemberCenterFragmentTest.startLoggedIn();
        TvBox.settle(3000);
        // the user card, the events row, the goods row (its second item), then its first: 7天会员
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN,
                KeyEvent.KEYCODE_DPAD_LEFT);
        TvBox.settle(1000);
        View card = focused();
        ImageView picture = card.findViewById(R.id.iv_bg_common);
        Rect back = new Rect(), front = new Rect();
        card.findViewById(R.id.tv_temp_title_common).getGlobalVisibleRect(front);
        assertTrue("the goods card's picture, loaded, whole behind its title", picture.getDrawable().getIntrinsicWidth() > 0
                && TvBox.whole(picture) && picture.getGlobalVisibleRect(back) && back.contains(front));
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        TvBox.settle(1000);
        assertEquals("300|7|天", text(focused())); // the exchange dialog's SKU list
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertNotNull(TvBox.waitFor(activity, "兑换失败，请稍后重试", 3000));
        assertNotNull(TvBox.waitFor(activity, "金币不足，还差270金币", 0));
        // the tip closed, 1天会员 for 20 of the 30 coins
        press(activity, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        TvBox.settle(1000);
        assertEquals("20|1|天", text(focused()));
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertNotNull(TvBox.waitFor(activity, "已获得1天观影权益", 3000));
    }
}
