package app.ui;

/**
 * Methods to blend the RGB components of colors in the sRGB color space. Values are converted
 * to linear space before blending, and then re-encoded in the sRGB color space.
 *
 */
public class ColorUtils {

    /**
     * Takes an sRGB component in 0..1. Values at or below 0.04045 use the linear segment; others
     * use the 2.4 power curve.
     */
    public static float srgbToLinear(float c) {
        return (c <= 0.04045f) ? c / 12.92f : (float) Math.pow((c + 0.055f) / 1.055f, 2.4f);
    }

    /**
     * Inverse of srgbToLinear for a linear component in 0..1.
     */
    public static float linearToSrgb(float c) {
        return (c <= 0.0031308f) ? c * 12.92f : (float) (1.055f * Math.pow(c, 1.f / 2.4f) - 0.055f);
    }

    /**
     * Blend {@code color1} and {@code color2} using the given ratio.
     *
     * @param ratio 0 gives {@code color1}, 1 gives {@code color2}
     * @param color1 0xAARRGGBB form
     * @param color2 0xAARRGGBB form
     * @return blended color in 0xAARRGGBB form
     */
    public static int blendColors(float ratio, int color1, int color2) {
        // Identical colors return unchanged, avoiding rounding drift from the round trip.
        if (color1 == color2) {
            return color1;
        }
        float a1 = ((color1 >> 24) & 0xff) / 255f;
        float r1 = srgbToLinear(((color1 >> 16) & 0xff) / 255f);
        float g1 = srgbToLinear(((color1 >> 8) & 0xff) / 255f);
        float b1 = srgbToLinear((color1 & 0xff) / 255f);

        float a2 = ((color2 >> 24) & 0xff) / 255f;
        float r2 = srgbToLinear(((color2 >> 16) & 0xff) / 255f);
        float g2 = srgbToLinear(((color2 >> 8) & 0xff) / 255f);
        float b2 = srgbToLinear((color2 & 0xff) / 255f);

        float r = linearToSrgb(r1 + (r2 - r1) * ratio) * 255f;
        float g = linearToSrgb(g1 + (g2 - g1) * ratio) * 255f;
        float b = linearToSrgb(b1 + ratio * (b2 - b1)) * 255f;
        // Alpha is interpolated directly, without the transfer curve. Black and white at ratio 0.5
        // give 188 per channel, not 128. A ratio outside 0..1 can push a channel past 255 into its
        // neighbour's bits.
        int alpha = Math.round((a1 + (a2 - a1) * ratio) * 255f) << 24;

        return (Math.round(r) << 16) |
                alpha |
                (Math.round(g) << 8) |
                Math.round(b);
    }
}
