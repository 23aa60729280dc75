package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The console's next/previous channel commands, dispatched as IntentService dispatches them. */
@RunWith(RobolectricTestRunner.class)

public class ChannelCommandTest {
    private final List<String> actions = new ArrayList<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            actions.add(intent.getStringExtra("ACTION_NAME"));
        }
    };
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        BroadcastHelper.getInstance(context).register(receiver, new IntentFilter("ACTION_PLAYER"));
    }

    @After
    public void tearDown() {
        BroadcastHelper.getInstance(context).unregister(receiver);
        AppointFlags.setSportFlag(false);
    }

    @Test
    public void commandsReachThePlayerWhileItRuns() {
        AppointFlags.setSportFlag(true);
        CommandDispatcher dispatcher = new CommandDispatcher();
        dispatcher.dispatch(new NextChannelCommand(context, null));
        dispatcher.dispatch(new PreChannelCommand(context, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("ACTION_NEXT_CHANNEL", "ACTION_PRE_CHANNEL"), actions);
    }

    @Test
    public void commandsAreDroppedWhenThePlayerIsNotRunning() {
        new CommandDispatcher().dispatch(new NextChannelCommand(context, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(actions.isEmpty());
    }
}
