/*
 * Empty subclass of CloseableViewModel that adds no members or behavior of its own.
 */
package app.ui;

public class DefaultFragment extends CloseableViewModel {

}
