/*
 * Callbacks for player status changes and lifecycle events.
 */
package app.core;

public interface PlayerListener {
    
    void onStatusChanged(String oldStatus, String newStatus);
    
    void onStart();
    
    void onPause();
    
    void onStop();
    
    void onRelease();
}
