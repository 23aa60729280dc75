package app.core;

/**
 * Result of SongManager.fetchUserStatus: the server's status flag for the user (null when absent).
 */
public interface UserStatusCallback {
    void onResult(Boolean status);
}
