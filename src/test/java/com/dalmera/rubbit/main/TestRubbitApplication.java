package com.dalmera.rubbit.main;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.dalmera.rubbit.appinit.config.models.AppConfig;
import com.dalmera.rubbit.network.NetworkManager;

import java.lang.reflect.Field;

import app.dash.store.DashDownloaderDbHelper;
import app.database.TaskDatabaseHelper;
import app.download.notify.NotificationManagerBase;
import app.downloader.db.DownloadDatabaseHelper;
import app.downloader.db2.MultiDownloaderDbHelper;
import app.storage.DatabaseHelper;
import app.taskmanager.TaskManager;

/**
 * The app as Robolectric runs it. On a phone, WorkManager's own content provider (merged into the
 * manifest from the library) initializes it before the Application starts; Robolectric starts no
 * providers, so this does the same first.
 *
 * Tests in one JVM share the app's classes, so each new Application also forgets what the one
 * before held in statics and a fresh install would not have: the config read from the cache, and
 * the HTTP clients (whose connections and cache directory belong to the previous test's proxy
 * and files).
 */
public class TestRubbitApplication extends RubbitApplication {
    @Override
    public void onCreate() {
        // Each test makes a new Application; the WorkManager of the one before (kept by
        // initialize as its default instance, with that app's database) is let go first.
        WorkManagerImpl.setDelegate(null);
        forget(WorkManagerImpl.class, "sDefaultInstance");
        WorkManager.initialize(this, new Configuration.Builder().build());
        forget(AppConfig.class, "cachedInstance");
        forget(NetworkManager.class, "defaultClient");
        forget(NetworkManager.class, "cachedClient");
        // The downloads' task manager, notifications, databases and HTTP clients.
        forget(TaskManager.class, "instance");
        forget(NotificationManagerBase.class, "instance");
        forget(TaskDatabaseHelper.class, "instance");
        forget(DownloadDatabaseHelper.class, "instance");
        forget(DatabaseHelper.class, "instance");
        forget(DashDownloaderDbHelper.class, "instance");
        forget(MultiDownloaderDbHelper.class, "instance");
        forget(app.download.HttpClientManager.class, "client");
        forget(app.download2.HttpClientManager.class, "client");
        forget(app.download3.HttpClientManager.class, "client");
        // The analytics SDK's client, scion and uploader, each made once per process.
        forget(analytics.internal.AnalyticsManager.class, "instance");
        forget(com.google.android.gms.measurement.internal.Scion.class, "instance");
        forget(com.google.android.gms.measurement.internal.Uploader.class, "instance");
        // App Center's crash handler (the app installs it) ends the process when a thread throws and
        // no handler stood before it: in the one test JVM that ends every later test (surefire: exit
        // code 10). The JVM's own way, printing the trace, is put under it.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        super.onCreate();
    }

    private static void forget(Class<?> owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
