package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralredor.tvcore.net.json.UmengNotification;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push notifications are kept on disk until shown. */
@RunWith(RobolectricTestRunner.class)

public class PushCacheManagerTest {
    private static UmengNotification notification(String id) {
        UmengNotification notification = new UmengNotification();
        notification.setId(id);
        notification.setContent("content " + id);
        return notification;
    }

    @Test
    public void keepsNotificationsInOrderAcrossInstances() {
        PushCacheManager cache = new PushCacheManager(RuntimeEnvironment.getApplication());
        assertNull(cache.loadNotifications());
        assertTrue(cache.addNotification(notification("1")));
        assertTrue(cache.addNotification(notification("2")));
        List<UmengNotification> loaded = new PushCacheManager(RuntimeEnvironment.getApplication()).loadNotifications();
        assertEquals(2, loaded.size());
        assertEquals("1", loaded.get(0).getId());
        assertEquals("content 2", loaded.get(1).getContent());
    }

    @Test
    public void anUnreadableCacheIsReplacedByTheNextNotification() throws Exception {
        PushCacheManager cache = new PushCacheManager(RuntimeEnvironment.getApplication());
        try (FileOutputStream out = new FileOutputStream(cache.getCacheFile())) {
            out.write("not a cache".getBytes("UTF-8"));
        }
        assertNull(cache.loadNotifications());
        assertTrue(cache.addNotification(notification("3")));
        assertEquals(1, cache.loadNotifications().size());
    }
}
