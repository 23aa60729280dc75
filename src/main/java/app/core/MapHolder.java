/*
 * Stateless class with only a no-argument constructor.
 */
package app.core;

import java.util.HashMap;

public class MapHolder {

    public MapHolder() {
        new HashMap<>();
    }

}
