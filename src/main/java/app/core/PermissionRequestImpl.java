package app.core;

/** The permission request of PermissionUtils.createRequest, made through its host. */
public class PermissionRequestImpl implements PermissionRequest {
    public final ActivityHost host;

    public PermissionRequestImpl(ActivityHost host) {
        this.host = host;
    }
}
