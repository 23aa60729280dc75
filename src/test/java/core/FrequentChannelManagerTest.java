package core;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The frequent-channel score: watching from days past the 120-hour window counts less than today's. */
@RunWith(RobolectricTestRunner.class)
public class FrequentChannelManagerTest {
    @Test
    public void oldWatchingWeighsLessThanRecentWatching() {
        FrequentChannelManager manager = new FrequentChannelManager();
        double recent = manager.decayWeight(60 * 60 * 1000L);
        double old = manager.decayWeight(200 * 60 * 60 * 1000L);
        assertTrue("recent " + recent + ", old " + old, old < recent && recent <= 1);
    }
}
