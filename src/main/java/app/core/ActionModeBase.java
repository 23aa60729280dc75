/*
 * Abstract contract for an action mode: subclasses supply the menu, inflater, title, subtitle,
 * custom view and the finish, invalidate and isActive lifecycle. The base class itself only stores
 * and returns a tag and a title-optional flag. The nested Callback lets a client create and
 * prepare a mode, handle its item clicks and react to its destruction; each call receives the mode
 * itself.
 */
package app.core;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

public abstract class ActionModeBase {
    /**
     * Caller-owned payload that the base never reads, so any value, including null, is returned
     * exactly as set.
     */
    public Object tag;
    public boolean titleOptional;

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setTitleOptional(boolean optional) {
        this.titleOptional = optional;
    }

    public boolean isTitleOptional() {
        return this.titleOptional;
    }

    public abstract void finish();
    public abstract Menu getMenu();
    public abstract MenuInflater getMenuInflater();
    public abstract CharSequence getSubtitle();
    public abstract CharSequence getTitle();
    public abstract View getCustomView();
    public abstract void invalidate();
    public abstract boolean isActive();
    public abstract void setSubtitle(CharSequence subtitle);
    public abstract void setSubtitle(int resId);
    public abstract void setTitle(CharSequence title);
    public abstract void setTitle(int resId);
    public abstract void setCustomView(View view);


    public static interface Callback {
        void onDestroyActionMode(ActionModeBase mode);

        boolean onCreateActionMode(ActionModeBase mode, Menu menu);

        boolean onActionItemClicked(ActionModeBase mode, MenuItem item);

        boolean onPrepareActionMode(ActionModeBase mode, Menu menu);
    }
}
