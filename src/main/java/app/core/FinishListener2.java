package app.core;

/**
 * No-argument signal that some work has finished.
 */
public interface FinishListener2 {
    void onFinish();
}
