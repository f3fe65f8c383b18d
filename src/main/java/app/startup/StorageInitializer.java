package app.startup;

import android.content.Context;

import app.file.DocumentFile;

/**
 * Readies the file layer for a job that may run before anything else touched storage.
 */
public class StorageInitializer {
    private final Context context;

    public StorageInitializer(Context context) {
        this.context = context;
    }

    public void initialize() {
        DocumentFile.init(context);
    }
}
