package app.core;

/** A view laid over the exit prompt's ad container. */
public interface AdLayer {
    /** Puts focus on the layer's first item; true when the layer took it. */
    boolean requestInitialFocus();
}
