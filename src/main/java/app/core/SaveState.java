package app.core;

/**
 * One barrage (bullet comment) of the danmaku view: its text, look and timing. Barrages are
 * ordered by the time they appear.
 */
public class SaveState implements ScoreItem {
    public int type;
    public CharSequence content;
    public float textSize;
    public int textColor;
    /** Padding around the text. */
    public int strokeSize;
    /** The largest size of the barrage's icon. */
    public int maxSize;
    public byte priority;
    /** Kept in place instead of scrolling. */
    public boolean fixed;
    /** Milliseconds the barrage stays; -1 leaves it to the speed. */
    public long lifetime;
    /** Pixels per second. */
    public float speed;
    public long time;
    public Object info;
    /** The drawing cache of the barrage, if one was built. */
    public PoolableElement<?> cachedElement;

    public SaveState(int type) {
        this.type = type;
    }

    public void setInfo(Object info) {
        this.info = info;
    }

    public void setCurrentTime(long time) {
        this.time = time;
    }

    @Override
    public float getScore() {
        return time;
    }
}
