/*
 * Callback interface with one no-argument void method, onFinish.
 */
package app.core;

public interface FinishListener {

    void onFinish();
}
