/*
 * Supplies string parameters as a key-to-value map.
 */
package app.core;

import java.util.HashMap;

public interface ParamsProvider {

    HashMap<String, String> getParams();
}
