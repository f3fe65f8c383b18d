/*
 * Adapts the AppMeasurementProxyStub calls onto an EventInterceptor that is held in one final
 * field set by the package-private constructor. Most methods pass their arguments and return value
 * straight through. The two that receive an IObjectWrapper unwrap it with ObjectWrapper.unwrap
 * first, and pass null on when the wrapper is null. The class keeps no state of its own beyond the
 * delegate, so thread-safety and side effects depend entirely on the EventInterceptor.
 */
package app.ads2;

import android.app.Activity;
import android.os.Bundle;

import java.util.List;
import java.util.Map;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import app.measurement.api.EventInterceptor;

/**
 * Every call is handed unchanged to the wrapped EventInterceptor, and its result is returned as
 * is.
 */
public final class AnalyticsDelegate extends AppMeasurementProxyStub {
    /**
     * Every method reads this field; it is set once at construction and never replaced.
     */
    private final EventInterceptor delegate;

    /**
     * Package-private, so only code in app.ads2 can create instances.
     */
    AnalyticsDelegate(EventInterceptor measurementService) {
        this.delegate = measurementService;
    }

    @Override
    public final void clearConditionalUserProperty(String name, String about, Bundle props) {
        this.delegate.clearConditionalUserProperty(name, about, props);
    }

    @Override
    public final void setDefaultEventParameters(Bundle params) {
        this.delegate.setDefaultEventParameters(params);
    }

    @Override
    public final Bundle getEventParams(Bundle params) {
        return this.delegate.getEventParams(params);
    }

    @Override
    public final int getMaxUserProperties(String str) {
        return this.delegate.getMaxUserProperties(str);
    }

    @Override
    public final void registerEventListener(String str, String key, IObjectWrapper objectWrapper) {
        // Stays null when the caller passes no wrapper, so the interceptor gets a null value
        // instead of an unwrap being attempted.
        Object value = null;
        EventInterceptor measurementService = this.delegate;
        if (objectWrapper != null) {
            // No cast is applied here, so the interceptor receives whatever object type the caller
            // wrapped.
            value = ObjectWrapper.unwrap(objectWrapper);
        }
        measurementService.registerEventListener(str, key, value);
    }

    @Override
    public final Map getUserProperties(String name, String linked, boolean showAll) {
        return this.delegate.getUserProperties(name, linked, showAll);
    }

    @Override
    public final String getAppInstanceId() {
        return this.delegate.getAppInstanceId();
    }

    @Override
    public final String getGmpAppId() {
        return this.delegate.getGmpAppId();
    }

    @Override
    public final String getCurrentScreenClass() {
        return this.delegate.getCurrentScreenClass();
    }

    @Override
    public final List getConditionalUserProperties(String name, String about) {
        return this.delegate.getConditionalUserProperties(name, about);
    }

    @Override
    public final String getCurrentScreenName() {
        return this.delegate.getCurrentScreenName();
    }

    @Override
    public final void logEventInternal(Bundle params) {
        this.delegate.logEventInternal(params);
    }

    @Override
    public final void setCurrentScreen(IObjectWrapper objectWrapper, String screenName, String screenClass) {
        // Left null when no wrapper is passed, and the interceptor then receives a null Activity.
        Activity activity = null;
        EventInterceptor measurementService = this.delegate;
        if (objectWrapper != null) {
            // The cast means a wrapper holding any non-Activity object throws ClassCastException
            // here, before the interceptor is reached.
            activity = (Activity) ObjectWrapper.unwrap(objectWrapper);
        }
        measurementService.setCurrentScreen(activity, screenName, screenClass);
    }

    @Override
    public final void beginAdUnitExposure(String name) {
        this.delegate.beginAdUnitExposure(name);
    }

    @Override
    public final void endAdUnitExposure(String name) {
        this.delegate.endAdUnitExposure(name);
    }

    @Override
    public final void logEvent(String name, String about, Bundle props) {
        this.delegate.logEvent(name, about, props);
    }

    @Override
    public final long generateEventId() {
        return this.delegate.generateEventId();
    }

    @Override
    public final String getAppName() {
        return this.delegate.getAppName();
    }
}
