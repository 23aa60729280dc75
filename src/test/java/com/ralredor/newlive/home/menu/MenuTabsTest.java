package com.ralredor.newlive.home.menu;

import static com.ixvonex.run.TvBox.press;
import static com.ralredor.newlive.home.menu.MainMenuFragmentTest.focused;
import static com.ralredor.newlive.home.menu.MainMenuFragmentTest.text;
import static com.ralredor.newlive.home.menu.MainMenuFragmentTest.toTab;
import static com.ralredor.newlive.home.menu.MainMenuFragmentTest.within;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.ixvonex.run.R;
import com.ixvonex.run.TvBox;
import core.ChannelController;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** One job of the main menu by the remote, from the program's start (helpers: MainMenuFragmentTest). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class MenuTabsTest {

    private static boolean menuShown(Activity activity) {
        return TvBox.shown(activity.findViewById(R.id.fragment_main_menu_container), "频道") != null;
    }

    @Test
    public void menuClosesReopensAndEachTabLeadsIntoItsPage() throws Exception {
        Activity activity = TvBox.startTv();
        assertTrue(menuShown(activity));
        press(activity, KeyEvent.KEYCODE_BACK);
        assertTrue(!menuShown(activity));
        press(activity, KeyEvent.KEYCODE_MENU);
        assertTrue(menuShown(activity));

        toTab(activity, "频道");
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(within(focused(), R.id.frame_category_container) || within(focused(), R.id.vgv_channel_list));
        // the logged-out member centre, the product page (whose focus its own page gives) and the download page keep
        // the focus in the column; the others take it on their first control
        String[][] pages = {{"自建频道", "frame_custom_channel_add"}, {"设置", "lv_setting"}, {"语音", "请对着遥控器说出您想看的频道"},
                {"联系我们", "tv_connect_disclaimer"}};
        for (String[] page : pages) {
            toTab(activity, page[0]);
            press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
            View focus = focused();
            assertTrue(page[0], within(focus, R.id.frame_menu_content_container));
            String name = focus.getId() == View.NO_ID ? "" : focus.getResources().getResourceEntryName(focus.getId());
            assertTrue(page[0] + ": " + name, name.equals(page[1]) || text(focus).equals(page[1]));
        }
    }

    private static String get(int port, String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }
}
