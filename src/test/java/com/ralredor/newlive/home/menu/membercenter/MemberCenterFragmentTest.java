package com.ralredor.newlive.home.menu.membercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import app.core.MemberCenterPresenter;
import com.ixvonex.run.Phone;
import com.ixvonex.run.R;
import com.ixvonex.run.TvBox;
import com.ralredor.newlive.home.menu.MainMenuFragmentTest;
import com.ralredor.newlive.home.menu.membercenter.grid.entity.MemberAdGroup;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The member centre tab, from the program's start against the backend stand-in: the login QR, which the phone scans
 * only after the page said it expired, logs nobody in; the tab opened again shows a new QR, which the phone scans, then
 * the user's card with the loaded page (its coin wallet with the sign-in) and no loading tip left under it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class MemberCenterFragmentTest {

    /** Lets real time pass too: the login poll's thread sleeps between its polls. */
    public static TextView waitReally(Activity activity, String text, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        TextView found;
        while ((found = TvBox.waitFor(activity, text, 0)) == null && System.currentTimeMillis() < end) {
            TvBox.settle(100);
            Thread.sleep(90);
        }
        return found;
    }

    /** Starts the program and logs in by scanning the member centre tab's QR; the nickname shows. */
    public static Activity startLoggedIn() throws Exception {
        Activity activity = TvBox.startTv();
        MainMenuFragmentTest.toTab(activity, "登录");
        Phone.open(loginQr("/scan/"));
        assertNotNull(waitReally(activity, "客厅电视", 15000));
        return activity;
    }

    /** Waits up to 10 s for a QR on the screen that holds this path, and returns its URL. */
    public static String loginQr(String path) throws Exception {
        String qr = null;
        for (int i = 0; i < 50 && qr == null; i++) {
            Thread.sleep(100);
            TvBox.settle(100);
            qr = Phone.read(path);
        }
        return qr;
    }

    @Test
    public void scanningTheLoginQrShowsTheUsersCardAndTheLoadedPage() throws Exception {
        Activity activity = TvBox.startTv();
        MainMenuFragmentTest.toTab(activity, "登录"); // the member centre tab, while logged out
        String expired = loginQr("/scan/");
        assertNull(TvBox.waitFor(activity, "微信扫码登录", 0)); // the login background's config: its QR, not the plain title
        assertNotNull(expired);
        assertTrue(TvBox.scannable(activity.findViewById(R.id.frame_menu_content_container).findViewById(R.id.iv_member_login_qr)));
        assertNotNull(waitReally(activity, "二维码已失效", 15000)); // the program's login poll gave up
        assertTrue(Phone.open(expired).contains("二维码已失效")); // what the phone shows
        MainMenuFragmentTest.toTab(activity, "设置");
        MainMenuFragmentTest.toTab(activity, "登录");
        String qr = expired; // shown until the page's new QR lands
        for (int i = 0; i < 30 && expired.equals(qr); i++) {
            qr = loginQr("/scan/");
        }
        assertNotNull(qr);
        assertNotEquals(expired, qr);
        assertNull(waitReally(activity, "客厅电视", 1000));
        Phone.open(qr);

        TextView name = waitReally(activity, "客厅电视", 15000);
        assertNotNull(name);
        assertEquals(R.id.tv_member_name, name.getId());
        assertNotNull(TvBox.waitFor(activity, "已登录3次，累计12天", 1000));
        TvBox.settle(3000);
        assertNotNull(TvBox.waitFor(activity, "金币钱包", 1000)); // the coin wallet row under the card
        // the sign-in on the wallet row's cash item, whose two rows take turns every 6 s
        assertNotNull(TvBox.waitFor(activity, "今日签到奖励", 7000));
        assertTrue(TvBox.whole((View) activity.findViewById(R.id.tv_cash_num).getParent().getParent())); // the cash item under the card
        TextView coinLabel = activity.findViewById(R.id.tv_left_first_content); // the label over the user's coins (30)
        assertEquals("金币", coinLabel.getText().toString());
        assertTrue(TvBox.whole(coinLabel));
        View card = activity.findViewById(R.id.tv_cash_num);
        while (card.findViewById(R.id.iv_bg) == null) {
            card = (View) card.getParent();
        }
        ImageView picture = card.findViewById(R.id.iv_bg);
        Rect back = new Rect(), cash = new Rect(), label = new Rect();
        ((View) activity.findViewById(R.id.tv_cash_num).getParent()).getGlobalVisibleRect(cash); // 我的现金 1.50
        coinLabel.getGlobalVisibleRect(label);
        assertTrue("the cash card's picture, loaded, whole behind its texts", picture.getDrawable() != null
                && TvBox.whole(picture) && ((ViewGroup) picture.getParent()).indexOfChild(picture) == 0
                && picture.getGlobalVisibleRect(back) && back.contains(cash) && back.contains(label));
        assertTrue(TvBox.whole((View) TvBox.waitFor(activity, "走路赚金币", 0).getParent())); // the row's last item
        assertNotNull(activity.findViewById(R.id.tv_load_tip));
        assertNull(TvBox.shown(activity.findViewById(R.id.frame_menu_content_container), "会员信息加载中"));
    }

    /** The page shown (its loads start) and a wallet countdown ending before they answered: the page still gets its rows. */
    @Test
    public void aCountdownEndingWhileThePageLoadsLeavesThePageItsRows() throws Exception {
        Activity activity = TvBox.startTv();
        int[] rows = {0};
        MemberCenterPresenter presenter = new MemberCenterPresenter(activity) {
            @Override
            public void showAdGroups(List<MemberAdGroup> groups) {
                rows[0]++;
            }
        };
        presenter.release(); // what the page's show() asks for
        presenter.onCountdownFinished();
        for (int i = 0; i < 50 && rows[0] == 0; i++) {
            Thread.sleep(100);
            TvBox.settle(100);
        }
        assertEquals(1, rows[0]);
    }
}
