// Stand-in for the analytics SDK's uploader: it keeps what the service is sent, per app, and uploads it to the collector.
package com.google.android.gms.measurement.internal;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import analytics.internal.LongSettingsHolder;

/**
 * Events and user properties are kept only in these in-memory maps in this stub, so anything not
 * yet uploaded is lost when the process ends, and batches are posted as JSON. The SDK keeps them
 * in a local SQLite database and uploads protocol buffer bundles.
 */
public final class Uploader {
    private static volatile Uploader instance;
    private final Scion scion;
    private final UploadScheduler scheduler;
    private final UploadState uploadState;
    private final AppInstanceIds appInstanceIds;
    private final Map<String, AppMetadata> apps = new HashMap<>();
    private final Map<String, List<EventParcel>> events = new LinkedHashMap<>();
    private final Map<String, Map<String, UserAttributeParcel>> properties = new HashMap<>();
    private final List<Runnable> afterUpload = new ArrayList<>();

    private Uploader(Scion scion) {
        this.scion = scion;
        this.appInstanceIds = new AppInstanceIds(scion.getPreferences());
        this.scheduler = new UploadScheduler(this);
        this.uploadState = new UploadState(this);
        this.scheduler.initialize();
        this.uploadState.initialize();
    }

    static Uploader getInstance(Context context) {
        if (instance == null) {
            synchronized (Uploader.class) {
                if (instance == null) {
                    instance = new Uploader(Scion.getInstance(context, null, null));
                }
            }
        }
        return instance;
    }

    final Scion getScion() {
        return this.scion;
    }

    final MeasurementWorker getWorker() {
        return this.scion.getWorker();
    }

    final MeasurementConfig getConfig() {
        return this.scion.getConfig();
    }

    final AppInstanceIds getAppInstanceIds() {
        return this.appInstanceIds;
    }

    final void OooO0o0() {
        this.scion.getWorker().OooO0oo();
    }

    final synchronized void putAppMetadata(AppMetadata metadata) {
        if (metadata.packageName != null) {
            this.apps.put(metadata.packageName, metadata);
        }
    }

    final void OooOOOo(AppMetadata metadata) {
        putAppMetadata(metadata);
    }

    final synchronized void addEvent(EventParcel event, String appId) {
        List<EventParcel> kept = this.events.get(appId);
        if (kept == null) {
            kept = new ArrayList<>();
            this.events.put(appId, kept);
        }
        kept.add(event);
        this.scheduler.scheduleUpload(LongSettingsHolder.getUploadMinimumDelay());
    }

    final synchronized void setUserProperty(UserAttributeParcel property, AppMetadata metadata) {
        putAppMetadata(metadata);
        Map<String, UserAttributeParcel> kept = this.properties.get(metadata.packageName);
        if (kept == null) {
            kept = new HashMap<>();
            this.properties.put(metadata.packageName, kept);
        }
        kept.put(property.name, property);
    }

    final synchronized void removeUserProperty(UserAttributeParcel property, AppMetadata metadata) {
        Map<String, UserAttributeParcel> kept = this.properties.get(metadata.packageName);
        if (kept != null) {
            kept.remove(property.name);
        }
    }

    final synchronized Map<String, Object> appMetadata(String appId) {
        AppMetadata metadata = this.apps.get(appId);
        if (metadata == null) {
            return null;
        }
        Map<String, Object> values = new HashMap<>();
        values.put("app_id", metadata.packageName);
        values.put("gmp_app_id", metadata.gmpAppId);
        values.put("app_version", metadata.appVersion);
        return values;
    }

    final synchronized List<UserAttributeParcel> userProperties(String appId) {
        Map<String, UserAttributeParcel> kept = this.properties.get(appId);
        return kept == null ? new ArrayList<>() : new ArrayList<>(kept.values());
    }

    final synchronized void runAfterUpload(Runnable task) {
        this.afterUpload.add(task);
    }

    final void upload() {
        List<Runnable> done;
        synchronized (this) {
            for (String appId : new ArrayList<>(this.events.keySet())) {
                List<EventParcel> batch = new ArrayList<>(this.events.get(appId));
                long now = this.scion.getClock().currentTimeMillis();
                this.uploadState.lastUploadAttempt.set(now);
                try {
                    int status = post(bundle(appId, batch));
                    if (status / 100 == 2) {
                        this.events.get(appId).removeAll(batch);
                        this.uploadState.lastUpload.set(now);
                        this.scion.getLog().verbose().log("Successful upload. app_id, events", appId, batch.size());
                    } else {
                        this.scion.getLog().warning().log("Network upload failed. app_id, status", appId, status);
                    }
                } catch (IOException | JSONException e) {
                    this.scion.getLog().warning().log("Network upload failed. app_id, error", appId, e);
                }
                if (this.events.get(appId).isEmpty()) {
                    this.events.remove(appId);
                }
            }
            done = new ArrayList<>(this.afterUpload);
            this.afterUpload.clear();
        }
        for (Runnable task : done) {
            task.run();
        }
    }

    private byte[] bundle(String appId, List<EventParcel> batch) throws JSONException {
        JSONObject body = new JSONObject();
        body.put("app_id", appId);
        AppMetadata metadata = this.apps.get(appId);
        if (metadata != null) {
            body.put("gmp_app_id", metadata.gmpAppId);
            body.put("app_version", metadata.appVersion);
        }
        body.put("app_instance_id", this.appInstanceIds.get(appId));
        JSONArray eventArray = new JSONArray();
        for (EventParcel event : batch) {
            JSONObject item = new JSONObject();
            item.put("name", event.name);
            item.put("origin", event.origin);
            item.put("timestamp", event.timestamp);
            item.put("params", toJson(event.params));
            eventArray.put(item);
        }
        body.put("events", eventArray);
        JSONArray propertyArray = new JSONArray();
        for (UserAttributeParcel property : userProperties(appId)) {
            propertyArray.put(new JSONObject().put("name", property.name).put("value", JSONObject.wrap(property.getValue())));
        }
        body.put("user_properties", propertyArray);
        return body.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static JSONObject toJson(Bundle params) throws JSONException {
        JSONObject object = new JSONObject();
        if (params != null) {
            for (String key : params.keySet()) {
                object.put(key, JSONObject.wrap(params.get(key)));
            }
        }
        return object;
    }

    private static int post(byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(LongSettingsHolder.getUploadUrl()).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            return connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
    }
}
