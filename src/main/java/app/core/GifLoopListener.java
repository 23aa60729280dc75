package app.core;

/** Told each time a GIF animation completes a loop. */
public interface GifLoopListener {
    void onLoop(int loopNumber);
}
