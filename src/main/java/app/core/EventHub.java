package app.core;

import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONObject;

public class EventHub implements EventHubListener{
    // 收到的事件
    @Override
    public void onEvent(long id, String name) {for (EventHubListener listener : listeners.keySet()) {listener.onEvent(id, name);}}

    @Override
    public void onEventData(long id, String name, JSONObject data) {for (EventHubListener listener : listeners.keySet()) {listener.onEventData(id, name, data);}}

    @Override
    public void onEventRecord(long id, String name, JSONObject data) {for (EventHubListener listener : listeners.keySet()) {listener.onEventRecord(id, name, data);}}

    public static EventHub getInstance() { // 单例 EventHub
        if (instance == null) {
            // The second check under the lock, with volatile, keeps two threads from each creating
            // one.
            synchronized (EventHub.class) {if (instance == null) {instance = new EventHub();}}
        }return instance;
    }

    /**
     * Weak keys: a listener with no other reference drops out of the list; values are unused.
     */
    public Map<EventHubListener, Object> listeners = new WeakHashMap(); // 注册的事件消息监听者列表
    public static volatile EventHub instance = null;
}
