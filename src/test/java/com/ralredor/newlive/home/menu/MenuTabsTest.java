package com.ralredor.newlive.home.menu;

import static com.ixvonex.run.TvBox.press;
import static com.ralredor.newlive.home.menu.MainMenuFragmentTest.focused;
import static com.ralredor.newlive.home.menu.MainMenuFragmentTest.menuShown;
import static com.ralredor.newlive.home.menu.MainMenuFragmentTest.text;
import static com.ralredor.newlive.home.menu.MainMenuFragmentTest.toTab;
import static com.ralredor.newlive.home.menu.MainMenuFragmentTest.within;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import com.ixvonex.run.R;
import com.ixvonex.run.TvBox;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** One job of the main menu by the remote, from the program's start (helpers: MainMenuFragmentTest). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class MenuTabsTest {

    @Test
    public void menuClosesReopensAndEachTabLeadsIntoItsPage() throws Exception {
        Activity activity = TvBox.startTv();
        assertTrue(menuShown(activity));
        press(activity, KeyEvent.KEYCODE_BACK);
        assertTrue(!menuShown(activity));
        press(activity, KeyEvent.KEYCODE_MENU);
        assertTrue(menuShown(activity));

        // DOWN passes every tab once from the top: the activity tab stands where its config puts it, the mini theatre's
        // tab is a picture
        toTab(activity, "频道");
        StringBuilder column = new StringBuilder(text(focused()));
        for (int i = 0; i < 9; i++) {
            press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
            column.append(',').append(text(focused()));
            View title = focused().findViewById(R.id.tv_main_list_item_text); // each title on its line, the last tab too
            assertTrue(title.getVisibility() != View.VISIBLE || TvBox.whole(title));
        }
        assertEquals("频道,登录,活动,产品页,,自建频道,设置,手机下载,语音,联系我们", column.toString());

        // the logged-out member centre and the download page keep the focus in the column; the others take it on their
        // first control (the activity page's is its WebView, which takes no focus under Robolectric; the mini theatre's
        // list is empty when the page shows again after the settings or custom-channel page took the menu's pending focus)
        String[][] pages = {{"频道", "frame_category_container"}, {"产品页", "vgv_product_pay_list"},
                {"自建频道", "frame_custom_channel_add"}, {"设置", "lv_setting"}, {"语音", "请对着遥控器说出您想看的频道"},
                {"联系我们", "tv_connect_disclaimer"}};
        for (String[] page : pages) {
            toTab(activity, page[0]);
            // the product page gives the focus to its list once the list has come
            TvBox.settle(1500);
            press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
            View focus = focused();
            int id = focus.getResources().getIdentifier(page[1], "id", activity.getPackageName());
            assertTrue(page[0] + ": " + focus, within(focus, id) || text(focus).equals(page[1]));
        }
    }
}
