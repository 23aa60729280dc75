/*
 * Callback that also reports, through getTypes, the set of types it covers.
 */
package app.core;

import java.lang.reflect.Type;
import java.util.Set;

public interface TypeSetProvider extends BaseCallback {

    Set<Type> getTypes();
}
