package com.ixvonex.run.mainui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.VerticalGridView;
import app.core.ScreenAdapter;
import com.ixvonex.run.R;
import com.ixvonex.run.appmanager.AppInfo;
import com.ixvonex.run.appmanager.AppInfoManager;
import com.ixvonex.run.entity.DeviceInfoEntity;
import com.ixvonex.run.mainui.ran.RanListAdapter;
import com.ixvonex.run.mainui.ran.RanListManager;
import com.ixvonex.run.mainui.test.TestRunManager;
import com.ixvonex.run.ui.recyclerview.ItemListAdapter;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The device tool's pages, on its main layout, as its MainActivity builds them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class DeviceToolTest {
    private FragmentActivity activity;
    private ViewGroup content;
    private SharedPreferences data;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setContentView(R.layout.activity_main);
        content = activity.findViewById(R.id.main_content);
        ScreenAdapter.init(activity);
        data = activity.getSharedPreferences("SP_DATA", Context.MODE_PRIVATE);
    }

    @Test
    public void rankingListsThisDeviceAmongTheOthersByScore() {
        data.edit().putLong("device_score_key", 55000L).apply();
        RanListManager ranking = new RanListManager(activity, content);
        ranking.show();
        VerticalGridView grid = activity.findViewById(R.id.list_grid_view);
        RanListAdapter adapter = (RanListAdapter) grid.getAdapter();
        int others = activity.getResources().getStringArray(R.array.ran_list).length;
        assertEquals(others + 1, adapter.getItemCount());
        long previous = Long.MAX_VALUE;
        boolean own = false;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            DeviceInfoEntity entity = (DeviceInfoEntity) adapter.getItem(i);
            long score = Long.parseLong(entity.getDeviceScore());
            assertTrue(score <= previous);
            previous = score;
            own |= entity.getType() == 1 && score == 55000L;
        }
        assertTrue(own);
        String stored = data.getString("ran_list_key", "");
        ranking.show();
        assertEquals(stored, data.getString("ran_list_key", ""));
    }

    @Test
    public void testResultsReuseStoredScoresEvenWhenFewerThanTheItems() {
        data.edit().putLong("device_score_key", 20000L).putString("video_key", "3001,").apply();
        new TestRunManager(activity, content, activity.getSupportFragmentManager());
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
        shadowOf(activity.getPackageManager()).installPackage(game);
        shadowOf(activity.getPackageManager()).installPackage(system);

        new AppInfoManager(activity, content, activity.getSupportFragmentManager(), direction -> { });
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
