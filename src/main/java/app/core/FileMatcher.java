package app.core;

import java.io.File;

public interface FileMatcher {
    boolean matches(File file);
}
