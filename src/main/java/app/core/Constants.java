/*
 * Holds one shared sentinel, a boxed Integer of -1, for invalid values.
 */
package app.core;

public final class Constants {
    public static final Integer INVALID_VALUE = -1;
}
