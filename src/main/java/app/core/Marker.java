/*
 * Empty interface with no members, usable only as a type tag.
 */
package app.core;

public interface Marker {
}
