// Stand-in for the analytics SDK's measurement module interface: the calls AnalyticsManager's tasks make.
package analytics.internal;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface AppMeasurementService extends IInterface {
    void initialize(IObjectWrapper context, ConditionalUserPropertyParcel params, long timestamp);

    void logEvent(String origin, String name, Bundle params, boolean internal, boolean realtime, long timestamp);

    void setUserProperty(String origin, String name, IObjectWrapper value, boolean persist, long timestamp);

    void endAdUnitExposure(String adUnitId, long timestamp);

    void setCurrentScreen(IObjectWrapper activity, String screenName, String screenClass, long timestamp);

    void setDataCollectionEnabled(boolean enabled);

    void setConditionalUserProperty(Bundle params, long timestamp);

    void clearConditionalUserProperty(String name, String origin, Bundle params);

    void getConditionalUserProperties(String origin, String name, IBundleReceiver receiver);

    void getUserProperties(String origin, String name, boolean includeInternal, IBundleReceiver receiver);

    void getMaxUserProperties(String origin, IBundleReceiver receiver);

    void generateEventId(IBundleReceiver receiver);

    void getCachedAppInstanceId(IBundleReceiver receiver);

    void getCurrentScreenName(IBundleReceiver receiver);

    void getCurrentScreenClass(IBundleReceiver receiver);

    void getGmpAppId(IBundleReceiver receiver);

    void performAction(Bundle params, IBundleReceiver receiver, long timestamp);

    void logHealthData(int level, String message, IObjectWrapper arg1, IObjectWrapper arg2, IObjectWrapper arg3);

    void beginAdUnitExposure(String adUnitId, long timestamp);

    void onActivityCreated(IObjectWrapper activity, Bundle savedInstanceState, long timestamp);

    void onActivityStarted(IObjectWrapper activity, long timestamp);

    void onActivityResumed(IObjectWrapper activity, long timestamp);

    void onActivityPaused(IObjectWrapper activity, long timestamp);

    void onActivityStopped(IObjectWrapper activity, long timestamp);

    void onActivityDestroyed(IObjectWrapper activity, long timestamp);

    void onActivitySaveInstanceState(IObjectWrapper activity, IBundleReceiver receiver, long timestamp);
}
