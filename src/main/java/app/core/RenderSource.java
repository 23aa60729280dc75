package app.core;

/**
 * The surface barrages are drawn on, as a request lays them out: its size in pixels, its density
 * and its text scale.
 */
public interface RenderSource {
    int getWidth();

    int getHeight();

    float getOpacity();

    float getScale();
}
