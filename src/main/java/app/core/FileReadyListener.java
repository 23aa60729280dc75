/*
 * Callback interface with a single method that is handed a File when it is reported ready.
 */
package app.core;

import java.io.File;

public interface FileReadyListener {
    void onFileReady(File file);
}
