/*
 * Binder interface for app measurement: reading user properties and app identity, logging events
 * with bundled parameters, tracking the current screen, marking ad unit exposure and registering
 * event listeners. Activities and listeners are passed as IObjectWrapper so they can cross the
 * process boundary, while parameters travel as Bundle.
 */
package app.ads2;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.List;
import java.util.Map;

/**
 * Binder interface for app measurement calls.
 */
public interface IAppMeasurementService extends IInterface {

  public Map getUserProperties(
      String packageName, String userProperty, boolean includeInternal);

  public List getConditionalUserProperties(String packageName, String propertyName);

  public void logEventInternal(Bundle eventParams);

  public int getMaxUserProperties(String packageName);

  public String getAppName();

  public Bundle getEventParams(Bundle params);

  public String getGmpAppId();

  public String getAppInstanceId();

  public String getCurrentScreenName();

  public void clearConditionalUserProperty(
      String name, String packageName, Bundle params);

  public String getCurrentScreenClass();

  public void endAdUnitExposure(String packageName);

  /**
   * The activity is wrapped, while the screen class and screen name are plain strings, given in
   * that order.
   */
  public void setCurrentScreen(
      IObjectWrapper activity, String screenClass, String screenName);

  public void setDefaultEventParameters(Bundle defaultParams);

  public void beginAdUnitExposure(String packageName);

  public void logEvent(String packageName, String eventName, Bundle params);

  public void registerEventListener(String eventName, String packageName, IObjectWrapper listener);

  public long generateEventId();
}
