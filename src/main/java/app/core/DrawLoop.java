package app.core;

/**
 * The drawing loop of the danmaku view.
 */
public class DrawLoop {

    public interface Callback {
        void onPrepared();

        void onDrawingFinished();

        void onItemShown(SaveState item);

        void onTimeUpdated(DeltaTimer timer);
    }
}
