/*
 * Funnels the public deserialize call into one abstract method, passing a null package and zero
 * flags as defaults.
 */
package app.ui;

import java.lang.reflect.Type;

public abstract class BaseDeserializer implements Deserializer {
	@Override
	public <T> T deserialize(JsonSource json, Type type, Object target) {
		return deserializeInternal(json, type, target, null, 0);
	}

	public abstract <T> T deserializeInternal(JsonSource json, Type type, Object target, String pkg, int flags);
}
