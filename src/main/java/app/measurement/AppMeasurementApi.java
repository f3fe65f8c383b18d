/*
 * Declares the measurement operations a client can call: event logging and listener registration,
 * user and conditional properties, default event parameters, user id, current screen name and
 * class, and identifiers.
 */
package app.measurement;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface AppMeasurementApi {
    void endSessionFor(String name);

    long generateEventId();

    String getAppInstanceId();

    String getCurrentScreenName();

    String getGmpAppId();

    List<Bundle> getConditionalUserProperties(String appId, String origin);

    int getMaxUserProperties(String origin);

    Map<String, Object> getUserProperties(String appId, String origin, boolean includeInternal);

    void logEvent(String appId, String name, Bundle bundle);

    void registerEventListener(String appId, String name, Bundle bundle);

    void setDefaultEventParameters(Bundle bundle);

    void setUserId(String userId);

    String getCurrentScreenClass();
}
