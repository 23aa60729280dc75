package app.core;

import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * The popups shown over the player's menu, closed together when the menu goes away.
 */
public class PopupManager {
    private static volatile PopupManager instance;

    public final List<PopupWindow> popups = new ArrayList<>();

    public static PopupManager getInstance() {
        if (instance == null) {
            synchronized (PopupManager.class) {
                if (instance == null) {
                    instance = new PopupManager();
                }
            }
        }
        return instance;
    }

    public void dismissAll() {
        for (PopupWindow popup : new ArrayList<>(popups)) {
            if (popup != null && popup.isShowing()) {
                popup.dismiss();
            }
        }
        popups.clear();
    }
}
