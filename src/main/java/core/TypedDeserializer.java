/*
 * Extends JsonDeserializer with a method reporting the set of types it handles.
 */
package core;

import java.lang.reflect.Type;
import java.util.Set;

public interface TypedDeserializer extends JsonDeserializer {
	Set<Type> getTypes();
}
