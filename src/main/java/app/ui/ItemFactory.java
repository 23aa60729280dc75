/*
 * An abstract factory that returns the ItemPresenter for a given item type.
 */
package app.ui;

public abstract class ItemFactory {
    public abstract ItemPresenter createPresenter(Object type) ;
}
