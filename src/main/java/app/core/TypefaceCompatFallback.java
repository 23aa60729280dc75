/*
 * Creates a Typeface by reflectively calling Typeface's non-public createFromFamiliesWithDefault,
 * which takes an array of font families. findMethod locates the method and makes it accessible.
 * createTypeface wraps one family in a one-element array and invokes the stored method with a
 * sans-serif default.
 */
package app.core;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TypefaceCompatFallback extends TypefaceCompatBase {
	@Override
	public Method findMethod(Class fontFamilyClass) throws NoSuchMethodException {
		Object params = Array.newInstance(fontFamilyClass, 1);
		Method method = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault", params.getClass(), String.class, Integer.TYPE, Integer.TYPE);
		method.setAccessible(true);
		return method;
	}

	@Override
	public Typeface createTypeface(Object family) {
		try {
			Object params = Array.newInstance(fontFamilyClass, 1);
			Array.set(params, 0, family);
			// Null receiver because the method is static.
			return (Typeface) createFromFamiliesWithDefaultMethod.invoke(null, params, "sans-serif", -1, -1);
		} catch (IllegalAccessException | InvocationTargetException e) {
			// Reflection failures are rethrown unchecked with the original cause.
			throw new RuntimeException(e);
		}
	}
}
