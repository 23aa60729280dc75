package app.core;

import android.view.View;

/** What the main menu tells the page it shows. */
public interface MenuCallbacks {

    void onMenuStateChanged(int state);

    void onMenuClick(View view);

    void onMenuTagSelected(String tag);

    void onMenuPageChanged(int state);
}
