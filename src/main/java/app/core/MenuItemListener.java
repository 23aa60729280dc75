/*
 * Declares callbacks for a menu item being selected or long-pressed, each receiving the menu too.
 */
package app.core;

import android.view.Menu;
import android.view.MenuItem;

public interface MenuItemListener {
    void onMenuItemLongPressed(Menu menu, MenuItem menuItem);

    void onMenuItemSelected(Menu menu, MenuItem menuItem);
}
