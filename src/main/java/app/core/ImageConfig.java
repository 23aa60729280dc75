/*
 * Holds the Glide decode format images use; init does nothing.
 */
package app.core;

import com.bumptech.glide.load.DecodeFormat;

public class ImageConfig {

    public static DecodeFormat decodeFormat = DecodeFormat.DEFAULT;

    public static void init() {

    }
}
