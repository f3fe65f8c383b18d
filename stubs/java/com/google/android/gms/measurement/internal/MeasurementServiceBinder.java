// Stand-in for the analytics SDK's measurement service binder: each call is handed to the uploader on the worker.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import app.measurement.MeasurementServiceStub;

public final class MeasurementServiceBinder extends MeasurementServiceStub {
    private final Uploader uploader;

    MeasurementServiceBinder(Uploader uploader, String origin) {
        this.uploader = uploader;
    }

    static Uploader o000OooO(MeasurementServiceBinder service) {
        return service.uploader;
    }

    static void oooo00o(MeasurementServiceBinder service, EventParcel event, AppMetadata request) {
        service.o000o0Oo(event, request);
    }

    final EventParcel o000OO00(EventParcel event, AppMetadata request) {
        return event;
    }

    final void o000o0Oo(EventParcel event, AppMetadata request) {
        this.uploader.OooO0o0();
        this.uploader.putAppMetadata(request);
        this.uploader.addEvent(event, request.packageName);
    }

    private void post(Runnable task) {
        this.uploader.getWorker().enqueue(task);
    }

    @Override
    public final void logEvent(EventParcel event, AppMetadata request) {
        post(new BinderLogEventTask(this, event, request));
    }

    @Override
    public final void logEventFromSource(EventParcel event, String appId, String origin) {
        post(new BinderAppEventTask(this, event, appId));
    }

    @Override
    public final void beginSession(AppMetadata request) {
        post(new oO0000O(this, request));
    }

    @Override
    public final void endSession(AppMetadata request) {
        post(new oO0OoOO0(this, request));
    }

    @Override
    public final void setUserProperty(UserAttributeParcel property, AppMetadata request) {
        post(new BinderUserPropertyTask(this, property, request));
    }

    @Override
    public final void onActivityEvent(long timestamp, String name, String className, String appId) {
        post(new StoreScreenTask(this, className, appId, name, timestamp));
    }

    @Override
    public final String getAppInstanceId(AppMetadata request) {
        return (String) new AppInstanceIdCallable(this, request.packageName).call();
    }

    @Override
    public final List<UserAttributeParcel> getUserPropertiesForOrigin(String origin, String name, boolean includeSystem, AppMetadata request) {
        return this.uploader.userProperties(request.packageName);
    }

    @Override
    public final List<UserAttributeParcel> getUserProperties(String appId, String origin, String name, boolean includeInternal) {
        return this.uploader.userProperties(appId);
    }

    @Override
    public final List<UserAttributeParcel> getAllUserProperties(AppMetadata request, boolean includeInternal) {
        return this.uploader.userProperties(request.packageName);
    }

    @Override
    public final List<ConditionalPropertyParcel> getConditionalUserProperties(String origin, String name, AppMetadata request) {
        return new ArrayList<>();
    }

    @Override
    public final List<ConditionalPropertyParcel> getConditionalUserPropertiesByOrigin(String appId, String origin, String name) {
        return new ArrayList<>();
    }

    @Override
    public final byte[] bundleEventBytes(EventParcel event, String appId) {
        return null;
    }

    @Override
    public final void clearConditionalUserProperty(ConditionalPropertyParcel property, AppMetadata request) {
    }

    @Override
    public final void unregisterEventListener(ConditionalPropertyParcel property) {
    }

    @Override
    public final void resetAnalyticsData(AppMetadata request) {
    }

    @Override
    public final void resetSessionState(AppMetadata request) {
    }

    @Override
    public final void setDefaultEventParameters(Bundle params, AppMetadata request) {
    }
}
