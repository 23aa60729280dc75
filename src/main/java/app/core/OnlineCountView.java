package app.core;

/**
 * The view that shows how many viewers are online. LiveVideoActivity only keeps a field of this type; no member is used.
 */
public class OnlineCountView {
}
