package app.core;

/**
 * Base type holding a millisecond value.
 */
public abstract class MillisHolder {
    /**
     * Not final, so it can be reassigned after construction.
     */
    public long millis;
}
