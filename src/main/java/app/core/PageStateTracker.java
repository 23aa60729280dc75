package app.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Remembers the last state each page of the player reported (shown, hidden).
 */
public class PageStateTracker {
    public static final int PAGE_MAIN_MENU = 1;
    public static final int STATE_SHOW = 1;

    private static volatile PageStateTracker instance;

    public final Map<Integer, Integer> states = new HashMap<>();

    public static PageStateTracker getInstance(Context context) {
        if (instance == null) {
            synchronized (PageStateTracker.class) {
                if (instance == null) {
                    instance = new PageStateTracker();
                }
            }
        }
        return instance;
    }

    public void setState(int page, int state) {
        states.put(page, state);
    }
}
