package app.core;

import static com.ixvonex.run.TvBox.press;
import static com.ralredor.newlive.home.menu.MainMenuFragmentTest.text;
import static com.ralredor.newlive.home.menu.MainMenuFragmentTest.settingsRow;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;
import com.ixvonex.run.R;
import com.ixvonex.run.TvBox;
import com.ralredor.player.ijkwidget.IjkVideoView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rows of the main menu's settings tab, by the remote from the program's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class AspectRatioTest {

    @Test
    public void aspectRatioRowFitsThePictureToFourByThree() throws Exception {
        Activity activity = TvBox.startTv();
        ListView rows = settingsRow(activity, "画面拉伸");
        // 原始比例 全屏拉伸 4:3 16:9, then OK on the confirmation
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN,
                KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_CENTER);
        View video = activity.findViewById(R.id.relative_video_player_container);
        SurfaceView surface = ((IjkVideoView) ((android.view.ViewGroup) video).getChildAt(0)).surfaceView;
        assertEquals(surface.getHeight() * 4 / 3, surface.getWidth());
        press(activity, KeyEvent.KEYCODE_BACK);
        assertEquals("画面拉伸|4:3", text(rows.getSelectedView()));
    }
}
