package com.dalmera.rubbit.main;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

/**
 * The app as Robolectric runs it. On a phone, WorkManager's own content provider (merged into the
 * manifest from the library) initializes it before the Application starts; Robolectric starts no
 * providers, so this does the same first.
 */
public class TestRubbitApplication extends RubbitApplication {
    @Override
    public void onCreate() {
        // Each test makes a new Application; the WorkManager of the one before is let go first.
        WorkManagerImpl.setDelegate(null);
        WorkManager.initialize(this, new Configuration.Builder().build());
        super.onCreate();
    }
}
