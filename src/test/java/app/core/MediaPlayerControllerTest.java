package app.core;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerControllerTest {

    @Test
    public void releaseFreesThePlayerWhenStopRefusesTheResetState() {
        MediaPlayerController controller = new MediaPlayerController(RuntimeEnvironment.getApplication());
        boolean[] released = {false};
        // as ijkplayer's stop() does in the idle state that reset() leaves
        controller.player = new IjkMediaPlayer() {
            @Override public void stop() { throw new IllegalStateException(); }
            @Override public void release() { released[0] = true; }
        };
        controller.release();
        assertTrue(released[0]);
        assertNull(controller.player);
    }
}
