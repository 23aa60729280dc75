package app.ui;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The dialogs and pages of the player screen, one entry per tag, of which one at a time is the
 * active one. Entries start and stop through their DialogGuardedAction; pushSource keeps where
 * the current dialog was opened from (menu, exit ...).
 */
public class DialogQueue {
    private static final Map<String, DialogGuardedAction> entries = new LinkedHashMap<>();
    private static final Deque<String> sources = new ArrayDeque<>();
    private static DialogGuardedAction active;

    public static void add(DialogGuardedAction action) {
        if (action != null) {
            entries.put(action.tag, action);
        }
    }

    public static void enqueue(DialogGuardedAction action) {
        add(action);
    }

    public static DialogGuardedAction find(String tag) {
        return entries.get(tag);
    }

    /** Starts the entry unless another one is active and showing; true when it was started. */
    public static boolean tryShow(DialogGuardedAction action) {
        if (action == null || (isActive() && active != action)) {
            return false;
        }
        return start(action);
    }

    public static boolean tryStart(DialogGuardedAction action) {
        return tryShow(action);
    }

    /** Starts the entry in front of whatever is active. */
    public static boolean show(DialogGuardedAction action) {
        return action != null && start(action);
    }

    public static boolean showDialog(DialogGuardedAction action) {
        return show(action);
    }

    private static boolean start(DialogGuardedAction action) {
        add(action);
        boolean started = action.startSafely();
        if (started) {
            active = action;
        }
        return started;
    }

    /** Stops the entry of tag, which stays queued. */
    public static void hide(String tag) {
        DialogGuardedAction action = entries.get(tag);
        if (action != null) {
            action.stopSafely();
            record(tag);
        }
    }

    /** Stops the entry of tag and drops it. */
    public static void dismiss(String tag) {
        hide(tag);
        entries.remove(tag);
    }

    /** Drops the entry of tag without stopping it. */
    public static void remove(String tag) {
        record(tag);
        entries.remove(tag);
    }

    /** Notes that the dialog of tag has closed, so it is no longer the active one. */
    public static void record(String tag) {
        if (active != null && active.tag != null && active.tag.equals(tag)) {
            active = null;
        }
    }

    public static boolean isActive() {
        return active != null && active.isDialogShowing();
    }

    public static DialogGuardedAction getActiveDialog() {
        return active;
    }

    public static void pushSource(String source) {
        sources.push(source);
    }

    public static void clearSource() {
        sources.clear();
    }
}
