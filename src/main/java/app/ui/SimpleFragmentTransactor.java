package app.ui;

/**
 * Adds no behavior of its own over ChildFragmentManager.
 */
public class SimpleFragmentTransactor extends ChildFragmentManager {

}
