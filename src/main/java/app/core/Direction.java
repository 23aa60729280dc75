/*
 * Three-valued direction setting: none, one way, or two way.
 */
package app.core;

public enum Direction {
    NONE,
    ONEWAY,
    TWOWAY;
}
