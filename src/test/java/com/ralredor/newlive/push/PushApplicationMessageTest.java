package com.ralredor.newlive.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import backend.Backend;
import com.ixvonex.run.R;
import com.ixvonex.run.TvBox;
import com.ralredor.tvcore.web.WebActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** An "application" message pushed to the running program: its picture over the player, OK opening its page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class PushApplicationMessageTest {

    @Test
    public void anApplicationMessageShowsItsPictureAndOkOpensItsPage() throws Exception {
        Activity tv = TvBox.startTv();
        TvBox.press(tv, KeyEvent.KEYCODE_BACK); // the start menu closes
        TvBox.settle(3000);
        String page = Backend.start().base() + "/promo/push";
        // the push service hands the program a custom message, its body an "application" with a picture and a page
        UMessage message = new UMessage();
        message.title = "新春活动";
        message.custom = "{\"msg_type\":\"application\",\"picUrl\":\"" + Backend.start().base() + "/img/push.png\","
                + "\"taskType\":50,\"taskContent\":\"" + page + "\"}";
        PushAgent.getInstance(tv).receive(tv, message);
        ImageView picture = null;
        for (int i = 0; i < 30 && (picture == null || picture.getDrawable() == null); i++) {
            TvBox.settle(100);
            ViewGroup content = tv.findViewById(R.id.fl_content);
            picture = content == null || content.getChildCount() == 0 ? null : (ImageView) content.getChildAt(0);
        }
        assertNotNull("the picture is over the player", picture);
        assertTrue(picture.isShown());
        assertNotNull("with the pushed picture", picture.getDrawable());
        TvBox.press(tv, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent opened = shadowOf(tv).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(page, opened.getStringExtra("url"));
    }
}
