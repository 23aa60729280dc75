/*
 * Abstract subclass of AbstractPartial that adds no members of its own.
 */
package app.core;

public abstract class BaseHandler extends AbstractPartial {

}
