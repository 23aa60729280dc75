package app.core;

/** Loads what a video id stands for and hands it to the player that owns the loader. */
public interface VideoLoader {
    void load(String videoId);
}
