/*
 * Single-method callback that receives an EncodingContext as its result.
 */
package app.core;

public interface EncodingCallback {
    void onResult(EncodingContext encodingContext);
}
