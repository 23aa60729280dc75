package com.ixvonex.run.mainui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;
import android.content.Intent;
import android.view.View;
import com.ixvonex.run.activity.MainActivity;
import com.ixvonex.run.activity.SplashActivity;
import org.robolectric.shadows.ShadowToast;
import androidx.leanback.widget.VerticalGridView;
import app.core.ScreenAdapter;
import com.ixvonex.run.R;
import com.ixvonex.run.appmanager.AppInfo;
import com.ixvonex.run.entity.DeviceInfoEntity;
import com.ixvonex.run.mainui.ran.RanListAdapter;
import com.ixvonex.run.ui.recyclerview.ItemListAdapter;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The device tool: its agreement splash, then its main screen and pages as MainActivity builds them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class DeviceToolTest {
    private SharedPreferences data;

    @Before
    public void setUp() {
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        ScreenAdapter.init(app);
        data = app.getSharedPreferences("SP_DATA", Context.MODE_PRIVATE);
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void splashAsksForTheAgreementOnceThenOpensTheMainScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.ll_agree).getVisibility());
        splash.findViewById(R.id.tv_sure).performClick();
        assertEquals("请先同意隐私政策和用户协议", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(splash).getNextStartedActivity());

        splash.findViewById(R.id.im_checkbox).performClick();
        splash.findViewById(R.id.tv_sure).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuFocusShowsItsPage() {
        MainActivity activity = start();
        activity.findViewById(R.id.menu_ran).requestFocus();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ran_list_id).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.info_id).getVisibility());
        activity.findViewById(R.id.menu_app).requestFocus();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.app_info_id).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ran_list_id).getVisibility());
    }

    @Test
    public void rankingListsThisDeviceAmongTheOthersByScore() {
        data.edit().putLong("device_score_key", 55000L).apply();
        MainActivity activity = start();
        activity.findViewById(R.id.menu_ran).requestFocus();
        VerticalGridView grid = activity.findViewById(R.id.list_grid_view);
        RanListAdapter adapter = (RanListAdapter) grid.getAdapter();
        long ownScore = data.getLong("device_score_key", 0L); // the test page stores this device's total
        int others = activity.getResources().getStringArray(R.array.ran_list).length;
        assertEquals(others + 1, adapter.getItemCount());
        long previous = Long.MAX_VALUE;
        boolean own = false;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            DeviceInfoEntity entity = (DeviceInfoEntity) adapter.getItem(i);
            long score = Long.parseLong(entity.getDeviceScore());
            assertTrue(score <= previous);
            previous = score;
            own |= entity.getType() == 1 && score == ownScore;
        }
        assertTrue(own);
        String stored = data.getString("ran_list_key", "");
        activity.findViewById(R.id.menu_info).requestFocus();
        activity.findViewById(R.id.menu_ran).requestFocus();
        assertEquals(stored, data.getString("ran_list_key", ""));
    }

    @Test
    public void testResultsReuseStoredScoresEvenWhenFewerThanTheItems() {
        data.edit().putLong("device_score_key", 20000L).putString("video_key", "3001,").apply();
        MainActivity activity = start();
        TextView video = activity.findViewById(R.id.test_3d_id).findViewById(R.id.test_item_score);
        long score = Long.parseLong(video.getText().toString());
        int items = activity.getResources().getStringArray(R.array.test_video).length;
        assertTrue(score >= 3001L + 3000L * (items - 1) && score <= 3001L + 5000L * (items - 1));
        assertTrue(data.getString("video_key", "").startsWith("3001,"));
        TextView total = activity.findViewById(R.id.test_device_score_id);
        assertEquals(String.valueOf(data.getLong("device_score_key", 0)), total.getText().toString());
    }

    @Test
    public void appManagerListsUserAppsButNotSystemAppsOrItself() throws Exception {
        PackageInfo game = new PackageInfo();
        game.packageName = "org.example.game";
        game.versionName = "2.0";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        game.applicationInfo.publicSourceDir = "/nonexistent.apk";
        PackageInfo system = new PackageInfo();
        system.packageName = "org.example.system";
        system.applicationInfo = new ApplicationInfo();
        system.applicationInfo.packageName = system.packageName;
        system.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        system.applicationInfo.publicSourceDir = "/nonexistent.apk";
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(system);

        MainActivity activity = start();
        VerticalGridView grid = activity.findViewById(R.id.appGridView);
        ItemListAdapter adapter = (ItemListAdapter) grid.getAdapter();
        for (int i = 0; i < 200 && adapter.getItemCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, adapter.getItemCount());
        assertEquals("org.example.game", ((AppInfo) adapter.getItem(0)).getPackageName());
    }
}
