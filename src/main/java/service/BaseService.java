package service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A started service that takes each start intent in onHandleIntent, on the main thread. Nothing
 * binds to it.
 */
public abstract class BaseService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onHandleIntent(intent);
        return START_NOT_STICKY;
    }

    protected abstract void onHandleIntent(Intent intent);
}
