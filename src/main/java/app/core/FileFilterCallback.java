/*
 * A predicate over files: accept returns true for each file that passes the filter.
 */
package app.core;

import java.io.File;

public interface FileFilterCallback {
    boolean accept(File file);
}
