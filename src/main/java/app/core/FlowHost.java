package app.core;

/**
 * The screen that hosts the flow ad; it gets the keys the flow ad passes on.
 */
public interface FlowHost extends AdKeyListener {
}
