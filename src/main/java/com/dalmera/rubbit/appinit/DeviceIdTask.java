/*
 * Makes sure a device id exists before the app starts. When none is cached, it stores the
 * advertising id, or a random UUID when that id is empty or cannot be read. The job succeeds if
 * DeviceIdHolder then reports a non-empty id and fails with FetchError(4) otherwise.
 */
package com.dalmera.rubbit.appinit;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

import app.adapter5.DeviceIdHolder;
import app.clip.CrashReporter;
import app.intent.ExtractorCondition;
import app.intent.FetchError;
import app.intent.PluginFetchTask;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import app.settings3.AppPreferences;
import app.task3.AsyncJob;

class DeviceIdTask extends AsyncJob<Void, PluginFetchTask> implements ExtractorCondition {
    DeviceIdTask(Context app) {
        super(app, null);
    }

    /**
     * Always true, so the startup screen answers any failure of this job with its retry dialog.
     */
    @Override
    public boolean shouldRun() {
        return true;
    }

    @Override
    protected PluginFetchTask compute() {
        if (DeviceIdHolder.getCachedId() == null) {
            ensureDeviceId();
        }
        if (!TextUtils.isEmpty(DeviceIdHolder.getCachedId())) {
            return new PluginFetchTask(this);
        }
        return new PluginFetchTask(new FetchError(4), this);
    }

    private void ensureDeviceId() {
        String id;
        try {
            id = AdvertisingIdClient.getAdvertisingIdInfo(this.context).getId();
            if (id == null || id.length() == 0) {
                id = UUID.randomUUID().toString();
            }
        } catch (Exception e) {
            CrashReporter.reportError(e);
            id = UUID.randomUUID().toString();
        }
        AppPreferences.setDeviceUuid(id);
    }
}
