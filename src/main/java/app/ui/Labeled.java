/*
 * Anything that can supply a display label string.
 */
package app.ui;

public interface Labeled {
    String getLabel();
}
