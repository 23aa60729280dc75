package app.core;

/**
 * The host callback ShareCodePanel takes; its callers pass none.
 */
public interface PanelCallback {
}
