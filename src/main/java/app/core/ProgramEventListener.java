/*
 * Declares a listener type that only inherits the PageCallback contract.
 */
package app.core;

public interface ProgramEventListener extends PageCallback {
}
