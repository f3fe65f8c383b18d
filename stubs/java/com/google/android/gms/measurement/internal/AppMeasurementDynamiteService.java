// Stand-in for the analytics SDK's measurement module: AnalyticsManager's calls, handed to the scion's components.
package com.google.android.gms.measurement.internal;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import analytics.internal.AppMeasurementServiceStub;
import analytics.internal.ConditionalUserPropertyParcel;
import analytics.internal.IBundleReceiver;

public final class AppMeasurementDynamiteService extends AppMeasurementServiceStub {
    /**
     * Stays null until initialize runs, and the other methods use it without a check, so a call
     * made first throws NullPointerException here, where the SDK's service throws
     * IllegalStateException.
     */
    Scion scion;

    @Override
    public final void initialize(IObjectWrapper context, ConditionalUserPropertyParcel params, long timestamp) {
        // A repeated initialize is dropped without a word here, whereas the SDK's service logs a
        // warning about initializing more than once.
        if (this.scion == null) {
            this.scion = Scion.getInstance((Context) ObjectWrapper.unwrap(context), params, Long.valueOf(timestamp));
        }
    }

    @Override
    public final void logEvent(String origin, String name, Bundle params, boolean internal, boolean realtime, long timestamp) {
        this.scion.getFrontend().logEvent(origin, name, params, internal, realtime, timestamp);
    }

    @Override
    public final void setUserProperty(String origin, String name, IObjectWrapper value, boolean persist, long timestamp) {
        this.scion.getFrontend().setUserProperty(origin, name, ObjectWrapper.unwrap(value), timestamp);
    }

    @Override
    public final void beginAdUnitExposure(String adUnitId, long timestamp) {
        this.scion.getAdExposureTracker().beginAdUnitExposure(adUnitId, timestamp);
    }

    @Override
    public final void endAdUnitExposure(String adUnitId, long timestamp) {
        this.scion.getAdExposureTracker().endAdUnitExposure(adUnitId, timestamp);
    }

    @Override
    public final void setCurrentScreen(IObjectWrapper activity, String screenName, String screenClass, long timestamp) {
        this.scion.getScreenTracker().setCurrentScreen((Activity) ObjectWrapper.unwrap(activity), screenName, screenClass);
    }

    @Override
    public final void setDataCollectionEnabled(boolean enabled) {
        this.scion.getWorker().enqueue(new SetMeasurementEnabledTask(this.scion.getFrontend(), Boolean.valueOf(enabled)));
    }

    @Override
    public final void setConditionalUserProperty(Bundle params, long timestamp) {
        String origin = params.getString("origin");
        UserAttributeParcel property = new UserAttributeParcel(params.getString("name"), timestamp, params.get("value"), origin);
        this.scion.getServiceConnector().setConditionalUserProperty(new ConditionalPropertyParcel(this.scion.getContext().getPackageName(), origin, property, params.getBoolean("active")));
    }

    @Override
    public final void clearConditionalUserProperty(String name, String origin, Bundle params) {
        UserAttributeParcel property = new UserAttributeParcel(name, this.scion.getClock().currentTimeMillis(), null, origin);
        this.scion.getServiceConnector().setConditionalUserProperty(new ConditionalPropertyParcel(this.scion.getContext().getPackageName(), origin, property, false));
    }

    @Override
    public final void getConditionalUserProperties(String origin, String name, IBundleReceiver receiver) {
        this.scion.getWorker().enqueue(() -> this.scion.getServiceConnector().getConditionalUserProperties(receiver, origin, name));
    }

    @Override
    public final void getUserProperties(String origin, String name, boolean includeInternal, IBundleReceiver receiver) {
        this.scion.getWorker().enqueue(new RequestUserPropertiesTask(this, receiver, origin, name, includeInternal));
    }

    @Override
    public final void getMaxUserProperties(String origin, IBundleReceiver receiver) {
        Bundle answer = new Bundle();
        answer.putInt("r", 25);
        this.scion.getUtils().returnBundle(receiver, answer);
    }

    @Override
    public final void generateEventId(IBundleReceiver receiver) {
        Bundle answer = new Bundle();
        answer.putLong("r", this.scion.getUtils().generateId());
        this.scion.getUtils().returnBundle(receiver, answer);
    }

    @Override
    public final void getCachedAppInstanceId(IBundleReceiver receiver) {
        this.scion.getWorker().enqueue(new GetAppInstanceIdTask(this, receiver));
    }

    @Override
    public final void getCurrentScreenName(IBundleReceiver receiver) {
        Screen screen = this.scion.getScreenTracker().getCurrentScreen();
        this.scion.getUtils().returnString(receiver, screen != null ? screen.name : null);
    }

    @Override
    public final void getCurrentScreenClass(IBundleReceiver receiver) {
        Screen screen = this.scion.getScreenTracker().getCurrentScreen();
        this.scion.getUtils().returnString(receiver, screen != null ? screen.screenClass : null);
    }

    @Override
    public final void getGmpAppId(IBundleReceiver receiver) {
        this.scion.getUtils().returnString(receiver, this.scion.getAppIdentity().createAppMetadata(null).gmpAppId);
    }

    @Override
    public final void performAction(Bundle params, IBundleReceiver receiver, long timestamp) {
        this.scion.getUtils().returnBundle(receiver, null);
    }

    @Override
    public final void logHealthData(int level, String message, IObjectWrapper arg1, IObjectWrapper arg2, IObjectWrapper arg3) {
        // Logs every report as an error with only the first wrapped argument, dropping the level
        // and the other two arguments, whereas the SDK's service logs at the given level with all
        // three.
        this.scion.getLog().error().log(message, ObjectWrapper.unwrap(arg1));
    }

    @Override
    public final void onActivityCreated(IObjectWrapper activity, Bundle savedInstanceState, long timestamp) {
        this.scion.getScreenTracker().onActivityCreated((Activity) ObjectWrapper.unwrap(activity), savedInstanceState);
    }

    /**
     * Empty here, as is onActivityStopped, whereas the SDK's service passes both on to the
     * frontend's activity lifecycle callbacks when they are set.
     */
    @Override
    public final void onActivityStarted(IObjectWrapper activity, long timestamp) {
    }

    @Override
    public final void onActivityResumed(IObjectWrapper activity, long timestamp) {
        this.scion.getScreenTracker().onActivityResumed((Activity) ObjectWrapper.unwrap(activity));
        this.scion.getWorker().enqueue(new ActivityResumedTask(this.scion.getLifecycleTracker(), timestamp));
    }

    @Override
    public final void onActivityPaused(IObjectWrapper activity, long timestamp) {
        this.scion.getScreenTracker().onActivityPaused((Activity) ObjectWrapper.unwrap(activity));
        this.scion.getWorker().enqueue(new ActivityPausedTask(this.scion.getLifecycleTracker(), timestamp));
    }

    @Override
    public final void onActivityStopped(IObjectWrapper activity, long timestamp) {
    }

    @Override
    public final void onActivityDestroyed(IObjectWrapper activity, long timestamp) {
        this.scion.getScreenTracker().onActivityDestroyed((Activity) ObjectWrapper.unwrap(activity));
    }

    @Override
    public final void onActivitySaveInstanceState(IObjectWrapper activity, IBundleReceiver receiver, long timestamp) {
        Bundle state = new Bundle();
        this.scion.getScreenTracker().onActivitySaveInstanceState((Activity) ObjectWrapper.unwrap(activity), state);
        this.scion.getUtils().returnBundle(receiver, state);
    }
}
