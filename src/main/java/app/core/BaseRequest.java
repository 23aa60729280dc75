/*
 * Takes size and a scale value from a render source, passes them to the engine's specifics, and
 * builds its result once through createResult, releasing the held resource afterwards. setEngine
 * must come before bind and getResult, since both use the engine.
 */
package app.core;

public abstract class BaseRequest {

    public static interface Marker {
    }

    public DeltaTimer listener;
    public SortedItemSet cachedResult;
    public Releasable<?> resource;
    public BarrageConfig engine;

    public int width;
    public int height;
    public float scale;

    public void recycle() {
        releaseResource();
    }

    public void releaseResource() {
        if (this.resource != null){
            this.resource.release();
        }
        this.resource = null;
    }

    /**
     * Derived from scale; for example, scale 1.1 gives 1 / 0.5 = 2.0.
     */
    public float computeScale() {
        return (float)(1.0f / (this.scale - 0.6f));
    }

    /**
     * The marker is ignored; this is returned only for chaining.
     */
    public BaseRequest setMarker(final Marker marker) {
        return this;
    }

    public BaseRequest bind(final RenderSource source) {
        this.width = source.getWidth();
        this.height = source.getHeight();
        // scale takes the source's opacity value, and the result of getScale is discarded.
        this.scale = source.getOpacity();
        source.getScale();
        final float computeScale = this.computeScale();
        this.engine.baseEngineSpecifics.init(this.width, this.height, computeScale);
        this.engine.baseEngineSpecifics.unlock();
        return this;
    }

    public DeltaTimer getListener() {
        return this.listener;
    }

    public BaseRequest setListener(final DeltaTimer listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The first call locks the engine specifics, builds the result, frees the resource and
     * unlocks; later calls return the cached set without locking.
     */
    public SortedItemSet getResult() {
        if (this.cachedResult != null) {
            return cachedResult;
        }
        this.engine.baseEngineSpecifics.lock();
        this.cachedResult = this.createResult();
        this.releaseResource();
        this.engine.baseEngineSpecifics.unlock();
        return this.cachedResult;
    }

    public BaseRequest setEngine(final BarrageConfig engine) {
        this.engine = engine;
        return this;
    }

    public abstract SortedItemSet createResult();
}
