/*
 * Eagerly created singleton of a BaseSingleton subtype; getInstance() always returns the same
 * INSTANCE object.
 */
package app.core;

public final class InstanceHolder extends BaseSingleton {

    public static final InstanceHolder INSTANCE = new InstanceHolder();

    public static InstanceHolder getInstance() {
        return INSTANCE;
    }
}
