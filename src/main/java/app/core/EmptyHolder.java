/*
 * A Holder that keeps nothing: set and remove discard their argument and get always returns null.
 */
package app.core;

public class EmptyHolder implements Holder<PoolableBuffer> {
    @Override
    public void set(PoolableBuffer poolableBuffer) {

    }

    @Override
    public PoolableBuffer get() {
        return null;
    }

    @Override
    public void remove(PoolableBuffer poolableBuffer) {

    }
}
