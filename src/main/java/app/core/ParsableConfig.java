/*
 * Abstract base for option settings with four flags, which subclasses fill from JSON through
 * parseJson.
 */
package app.core;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ParsableConfig {
    public boolean visible;
    public boolean enabled;
    public boolean checked;
    public boolean cancelable;

    /**
     * visible is never set by either constructor, so it starts false; enabled starts true.
     */
    public ParsableConfig() {
        enabled = true;
        checked = false;
        cancelable = false;
    }

    public ParsableConfig(boolean enabled, boolean checked) {
        this.enabled = enabled;
        this.checked = checked;
        cancelable = false;
    }

    public abstract boolean parseJson(JSONObject json) throws JSONException;
}
