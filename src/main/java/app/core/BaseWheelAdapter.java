package app.core;

import android.content.Context;

/**
 * Wheel adapter of one settings column: remembers the current item (its value) and whether the
 * wheel loops; in a looping wheel the current item is drawn highlighted. The SetView marks the
 * column that has the focus as active.
 */
public abstract class BaseWheelAdapter extends ViewHolderAdapter {
    public int selectedIndex;
    public boolean cyclic;
    public boolean active;

    public BaseWheelAdapter(Context context) {
        super(context);
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setActive(boolean active) {
        if (this.active != active) {
            this.active = active;
            notifyDataChangedEvent();
        }
    }

    /** Called when the wheel's current item changes, so the highlight follows it. */
    public void setCurrentItem(int index) {
        if (selectedIndex != index) {
            selectedIndex = index;
            notifyDataChangedEvent();
        }
    }

    /** The current item's index. */
    public int getValue() {
        return selectedIndex;
    }
}
