package com.ralredor.newlive.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.ViewGroup;
import com.ixvonex.run.Phone;
import com.ixvonex.run.R;
import com.ixvonex.run.TvBox;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Channel lock, from the program's start against the backend stand-in: the unlock QR, and play once the phone opened it; a viewing hall's lock page, gone once the phone opened its QR. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class ChannelLockTest {
    /** Lets real time pass too: the stand-in's replies come on the program's own threads. */
    public static void pass(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            TvBox.settle(100);
            Thread.sleep(90);
        }
    }

    @Test
    public void aLockedChannelShowsItsUnlockQrAndPlaysOnceItIsOpened() throws Exception {
        LiveVideoActivity activity = (LiveVideoActivity) TvBox.startTv();
        TvBox.press(activity, KeyEvent.KEYCODE_BACK); // the start menu closes
        TvBox.press(activity, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_2); // the stand-in's locked channel 少儿乐园
        pass(5000); // switched, polled, answered "not yet"

        assertTrue(activity.handGuideView.isShowing());
        assertEquals("少儿乐园", activity.handGuideView.titleView.getText().toString());
        String qr = Phone.read("/scan/unlock-");
        assertNotNull(qr);
        assertTrue(TvBox.scannable(activity.findViewById(R.id.qr_image)));
        ViewGroup screen = (ViewGroup) activity.channelLockContainer.getParent(); // the 点歌台 tip, due 2 s on, lies under the page
        assertTrue(screen.indexOfChild(activity.adTipContainer) < screen.indexOfChild(activity.channelLockContainer));
        assertTrue(TvBox.whole(activity.findViewById(R.id.ani_image_id))); // the guide's animation beside it
        assertNull(LiveVideoActivityTest.dataSource(activity)); // channel 1 no longer plays behind the page

        Phone.open(qr);
        String tip = "";
        for (int i = 0; i < 50 && activity.handGuideView.isShowing(); i++) {
            pass(200);
            tip = activity.handGuideView.tipView.isShown() ? activity.handGuideView.tipView.getText().toString() : tip;
        }
        assertEquals("解锁成功", tip);
        TvBox.settle(5000); // the unlock dialog comes and goes
        assertFalse(activity.handGuideView.isShowing());
        LiveVideoActivityTest.assertPlays(activity, "/live/lockedkids/sd.m3u8");
    }

    @Test
    public void aViewingHallShowsItsPictureWithTheUnlockQrWhole() throws Exception {
        LiveVideoActivity activity = (LiveVideoActivity) TvBox.startTv();
        TvBox.press(activity, KeyEvent.KEYCODE_BACK); // the start menu closes
        TvBox.press(activity, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_3); // the stand-in's viewing hall 观影厅
        pass(6000); // switched, its lock reply (picture, QR size and place) answered

        assertTrue(activity.qrCodeDialog.isShown());
        assertNotNull(Phone.read("/scan/unlock-"));
        assertTrue(TvBox.scannable(activity.channelLockContainer.findViewById(R.id.iv_qr_code)));
        assertTrue(TvBox.whole(activity.channelLockContainer.findViewById(R.id.iv_bg))); // the hall's picture behind it

        Phone.open(Phone.read("/scan/unlock-"));
        pass(5000); // polled "unlocked", the unlock dialog comes and goes
        TvBox.settle(5000);
        assertFalse(activity.qrCodeDialog.isShown());
        assertFalse(activity.channelLockContainer.isShown());
        LiveVideoActivityTest.assertPlays(activity, "/live/viewinghall/hd.m3u8");
    }
}
