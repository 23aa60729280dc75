/*
 * Minimal popup contract: show, dismiss, check visibility, access its list.
 */
package app.core;

import android.widget.ListView;

public interface ListPopup {

    void dismiss();

    boolean isShowing();

    void show();

    ListView getListView();
}
