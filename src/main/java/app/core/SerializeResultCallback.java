/*
 * Callback that receives a deserialized object with its response.
 */
package app.core;

public interface SerializeResultCallback extends BaseCallback {
    void onResult(SerializeContext sinoContext, Object obj, Response response);
}
