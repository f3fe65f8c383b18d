// Stand-in for the analytics SDK's public measurement API object: each call goes to its AnalyticsManager.
package app.measurement.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.Map;

import analytics.internal.AnalyticsManager;

public final class EventInterceptor {
    private final AnalyticsManager manager;

    public EventInterceptor(AnalyticsManager manager) {
        this.manager = manager;
    }

    public static EventInterceptor create(Context context) {
        return AnalyticsManager.getInstance(context, null, null, null, null).getEventInterceptor();
    }

    public static EventInterceptor create(Context context, String appId, String origin, String customAppId, Bundle params) {
        return AnalyticsManager.getInstance(context, appId, origin, customAppId, params).getEventInterceptor();
    }

    public final void logEvent(String origin, String name, Bundle params) {
        this.manager.logEvent(origin, name, params);
    }

    public final void setDefaultEventParameters(Bundle params) {
    }

    public final void logEventInternal(Bundle params) {
        this.manager.getSessionBundle(params, false);
    }

    public final Bundle getEventParams(Bundle params) {
        return this.manager.getSessionBundle(params, true);
    }

    public final void registerEventListener(String origin, String name, Object value) {
        this.manager.setUserProperty(origin, name, value, true);
    }

    public final Map<String, Object> getUserProperties(String origin, String name, boolean includeInternal) {
        return this.manager.getUserProperties(origin, name, includeInternal);
    }

    public final int getMaxUserProperties(String origin) {
        return this.manager.getMaxUserProperties(origin);
    }

    public final void clearConditionalUserProperty(String name, String origin, Bundle params) {
        this.manager.clearConditionalUserProperty(name, origin, params);
    }

    public final List<Bundle> getConditionalUserProperties(String origin, String name) {
        return this.manager.getConditionalUserProperties(origin, name);
    }

    public final void setCurrentScreen(Activity activity, String screenName, String screenClass) {
        this.manager.setCurrentScreen(activity, screenName, screenClass);
    }

    public final String getCurrentScreenName() {
        return this.manager.getCurrentScreenName();
    }

    public final String getCurrentScreenClass() {
        return this.manager.getCurrentScreenClass();
    }

    public final String getAppInstanceId() {
        return this.manager.getAppInstanceId();
    }

    public final String getGmpAppId() {
        return this.manager.getGmpAppId();
    }

    public final String getAppName() {
        return this.manager.getOrigin();
    }

    public final long generateEventId() {
        return this.manager.generateEventId();
    }

    public final void beginAdUnitExposure(String adUnitId) {
        this.manager.beginAdUnitExposure(adUnitId);
    }

    public final void endAdUnitExposure(String adUnitId) {
        this.manager.endAdUnitExposure(adUnitId);
    }
}
