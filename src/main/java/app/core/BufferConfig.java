/*
 * Holds tunable buffer settings as public mutable fields, with two shared presets built when the
 * class loads.
 */
package app.core;

import android.os.Build;

public class BufferConfig {
    public static final BufferConfig DEFAULT = new BufferConfig(16, 0.3f, 0L, 50, .01f);
    public static final BufferConfig DEFAULT_FALLBACK;
    public int capacity = 16;
    public float loadFactor = 0.3f;
    public long timeoutMs = 0;
    public float threshold = 0.01f;
    public int interval = 0; //时间间隔
    /**
     * The watermarks are not constructor arguments, so every instance starts at 20 and 150 unless
     * a caller writes the fields.
     */
    public int lowWatermark = 20;
    public int highWatermark = 150;

    static {
        // Separate instance from DEFAULT, so writes to its public fields affect only this one.
        DEFAULT_FALLBACK = new BufferConfig(16, 0.5f, -1, 50, .005f);
    }

    public BufferConfig(int defBufferPool, float defLoadFactor, long timeoutMs, int interval, float stutter) {
        this.capacity = defBufferPool;
        // On KITKAT or newer the defBufferPool argument is overwritten, so capacity becomes 32
        // there and keeps the passed value only on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.capacity = 32;
        }
        this.loadFactor = defLoadFactor;
        this.timeoutMs = timeoutMs;
        this.interval = interval;
        this.threshold = stutter;
    }
}
