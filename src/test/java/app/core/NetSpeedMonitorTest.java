package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.Timer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)

public class NetSpeedMonitorTest {
    @After
    public void tearDown() {
        NetSpeedMonitor.stopTimer();
        NetSpeedMonitor.retryCount = 1;
        NetSpeedMonitor.speedKbps = 0;
    }

    @Test
    public void startsOneTimerAndFormatsSpeed() {
        NetSpeedMonitor.start(RuntimeEnvironment.getApplication());
        Timer first = NetSpeedMonitor.timer;
        assertNotNull(first);
        NetSpeedMonitor.start(RuntimeEnvironment.getApplication());
        assertEquals(first, NetSpeedMonitor.timer);

        NetSpeedMonitor.speedKbps = 2560;
        assertEquals("2Mb/s", NetSpeedMonitor.getNetSpeed());
        NetSpeedMonitor.speedKbps = 1024;
        assertEquals("1024Kb/s", NetSpeedMonitor.getNetSpeed());
    }

    @Test
    public void stopsTheTimerOnlyAtTheThirdFailedSample() {
        NetSpeedMonitor.start(RuntimeEnvironment.getApplication());
        NetSpeedMonitor.context = null; // the next samples fail
        NetSpeedMonitor.updateSpeed();
        NetSpeedMonitor.updateSpeed();
        assertNotNull(NetSpeedMonitor.timer);
        NetSpeedMonitor.updateSpeed();
        assertNull(NetSpeedMonitor.timer);
    }
}
