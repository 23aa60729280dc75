/*
 * Contract for an item that has a title, a path and a JSON form.
 */
package app.ui;

import org.json.JSONObject;

public interface TitledJsonItem {
    String title();

    JSONObject toJson();

    String path();
}
