/*
 * Positions a marquee entry that enters at the requester's right edge and moves left at constant
 * speed, reaching -width when config.duration has elapsed. onLayout must run first to derive speed
 * from the requester width. updatePosition then latches top on first show and tracks left, and
 * getVertices returns the current box.
 */
package app.ui;

/**
 * Marquee item scrolling from right to left across the display.
 */
public class MarqueeItem extends MapFeature {

    private float speed;
    private float left = 0f;
    private float top = -1f;
    /**
     * Allocated once and reused on every call, so callers get the same array back each time.
     */
    private float[] vertices = null;
    private int travelWidth;

    public MarqueeItem(MarqueeConfig config) {
        this.config = config;
    }

    @Override
    public float getBottom() {
        return top + height;
    }

    @Override
    public float getLeft() {
        return left;
    }

    @Override
    public float getRight() {
        return left + width;
    }

    @Override
    public float getTop() {
        return top;
    }

    @Override
    public float[] getVertices(DrawableContent requester, long time) {
        if (!isMeasured()) {
            return null;
        }
        // The left edge is recomputed from the given time rather than taken from the field
        // updatePosition sets.
        float l = computeLeft(requester, time);
        if (vertices == null) {
            vertices = new float[4];
        }
        vertices[0] = l;
        vertices[1] = top;
        vertices[2] = l + width;
        vertices[3] = top + height;

        return vertices;
    }

    /**
     * With a requester width of 1920, an item width of 80 and a duration of 4000, travelWidth is
     * 2000 and speed is 0.5 px/ms. At offset 1000 left is 1420, and from offset 4000 on it is -80.
     */
    public float computeLeft(DrawableContent requester, long time) {
        long show = getStartTime();
        long offset = time - show;

        if (offset >= config.duration) {
            return -width;
        }
        return requester.getWidth() - speed * offset;
    }

    @Override
    public void onLayout(DrawableContent requester, boolean changed) {
        super.onLayout(requester, changed);

        // The item travels the display width plus its own width, so it fully enters and fully
        // leaves.
        travelWidth = (int) (requester.getWidth() + width);

        speed = travelWidth / (float) config.duration;
    }

    @Override
    public void updatePosition(DrawableContent requester, float x, float y) {
        TimeSlot showRange = timeSlot;
        if (showRange != null) {
            long now = showRange.time;
            long offset = now - getStartTime();
            // The item is visible only strictly inside (0, duration). top is taken from y just
            // once per showing, so later y values are ignored while it scrolls.
            if (offset > 0 && offset < config.duration) {
                left = computeLeft(requester, now);
                if (!isShown()) {
                    top = y;
                    setShown(true);
                }
                return;
            }
        }
        setShown(false);
    }

    @Override
    public int getLayerType() {
        return 1;
    }

}
