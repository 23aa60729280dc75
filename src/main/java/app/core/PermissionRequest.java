package app.core;

/** A request for runtime permissions made on behalf of an activity. */
public interface PermissionRequest {
}
