package app.core;

import android.Manifest;

/**
 * The runtime permissions needed to read and write the shared external storage.
 */
public class StoragePermissions {
    public static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
}
