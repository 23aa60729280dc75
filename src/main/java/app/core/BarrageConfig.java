package app.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings of the danmaku view (look, speed, line limits, overlap) and the factory of its
 * barrages.
 */
public class BarrageConfig {
    public int style;
    public float[] styleValues;
    public boolean duplicateMergingEnabled = true;
    public float scrollSpeedFactor = 1f;
    public float scaleTextSize = 1f;
    public BaseTextRenderer cacheStuffer;
    /** Most lines per barrage type. */
    public Map<Integer, Integer> maxLines = new HashMap<>();
    /** Barrage types that may overlap. */
    public Map<Integer, Boolean> overlapping = new HashMap<>();
    public int maximumVisibleSize = -1;
    public final ItemFactory baseEngineSpecifics = new ItemFactory();

    public static BarrageConfig create() {
        return new BarrageConfig();
    }

    public BarrageConfig setStyle(int style, float[] values) {
        this.style = style;
        this.styleValues = values;
        return this;
    }

    public BarrageConfig setDuplicateMergingEnabled(boolean enabled) {
        this.duplicateMergingEnabled = enabled;
        return this;
    }

    public BarrageConfig setScrollSpeedFactor(float factor) {
        this.scrollSpeedFactor = factor;
        return this;
    }

    public BarrageConfig setScaleTextSize(float scale) {
        this.scaleTextSize = scale;
        return this;
    }

    public BarrageConfig setCacheStuffer(BaseTextRenderer cacheStuffer, BaseTextRenderer.RecycleCallback callback) {
        this.cacheStuffer = cacheStuffer;
        cacheStuffer.setRecycleCallback(callback);
        return this;
    }

    public BarrageConfig setMaxLines(Map<Integer, Integer> maxLines) {
        this.maxLines = maxLines;
        return this;
    }

    public BarrageConfig setOverlapping(Map<Integer, Boolean> overlapping) {
        this.overlapping = overlapping;
        return this;
    }

    public BarrageConfig setMaximumVisibleSize(int size) {
        this.maximumVisibleSize = size;
        return this;
    }

    /**
     * Makes the barrages for the current viewport. Between lock and unlock the viewport is being
     * changed.
     */
    public class ItemFactory {
        public int width;
        public int height;
        public float scale = 1f;
        public boolean locked;

        public void init(int width, int height, float scale) {
            this.width = width;
            this.height = height;
            this.scale = scale;
        }

        public synchronized void lock() {
            locked = true;
        }

        public synchronized void unlock() {
            locked = false;
        }

        public SaveState createItem(int type) {
            SaveState item = new SaveState(type);
            item.textSize *= scaleTextSize;
            return item;
        }
    }
}
