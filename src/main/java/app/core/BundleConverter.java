/*
 * Implements Converter for Bundle by returning BundleEncoder.encode of the bundle.
 */
package app.core;

import android.os.Bundle;

public class BundleConverter implements Converter<Bundle> {
    @Override
    public String convert(Bundle obj) {
        return BundleEncoder.encode(obj);
    }
}
