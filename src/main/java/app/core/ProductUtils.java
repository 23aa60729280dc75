/*
 * Reads Android system properties by reflection and derives a device product name from them.
 * getProductName caches its result in a static field and tries two properties before falling back
 * to the build model. The cached reader keeps the looked-up Method in a static field.
 * getSystemProperty resolves the method again on every call.
 */
package app.core;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import core.Logger;

public class ProductUtils {
    public static String productName;
    public static Method getPropertyMethod = null;

    public static String getProductName() {
        if (!TextUtils.isEmpty(productName)) {
            return productName;
        }
        // Property values are upper-cased but the model fallback below is not, so model "Pixel 7"
        // yields "MP-Pixel7" once spaces are removed.
        if (TextUtils.isEmpty(productName = getSystemPropertyCached("ro.letv.product.name", "").toUpperCase())) {
            productName = getSystemPropertyCached("persist.product.letv.name", "").toUpperCase();
        }

        if (TextUtils.isEmpty(productName)) {
            productName = "MP-" + Build.MODEL;
        }

        productName = productName.replace(" ", "");
        Logger.log("ProductUtils","Device product name : " + productName);
        return productName;
    }

    public static boolean hasChannelId() {
        return !"unknown".equals(getSystemProperty("ro.build.version.channelid", "unknown"));
    }

    public static String getSystemProperty(String aKey, String aDefaultValue) {
        String result = aDefaultValue;
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getMethod = systemPropertiesClass.getMethod("get", String.class, String.class);
            // Any failure, including a missing class, returns the default. A null default is sent
            // as an empty string but comes back as null on failure.
            result = (String) getMethod.invoke(systemPropertiesClass, new Object[]{aKey, aDefaultValue == null ? "" : aDefaultValue});
        } catch (Throwable th) {
        }
        return result;
    }

    /**
     * Returns the default when the method cannot be found, when invoke throws one of the two
     * reflection exceptions caught here, or when the result is not a String.
     */
    public static String getSystemPropertyCached(String aKey, String aDefaultValue) {
        if (getPropertyMethod == null) {
            try {
                getPropertyMethod = Class.forName("android.os.SystemProperties").getMethod("get", new Class[]{String.class, String.class});
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e2) {
                e2.printStackTrace();
            }
        }
        Object value = aDefaultValue;
        if (getPropertyMethod != null) {
            try {
                value = getPropertyMethod.invoke(null, new Object[]{aKey, aDefaultValue});
                if (!(value instanceof String)) {
                    value = aDefaultValue;
                }
            } catch (InvocationTargetException e3) {
                e3.printStackTrace();
            } catch (IllegalAccessException e4) {
                e4.printStackTrace();
            }
        }
        return (String) value;
    }
}
