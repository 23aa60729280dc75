/*
 * Declares one no-argument callback for a resume event.
 */
package app.ui;

public interface ResumeListener {
    void onResume();
}
