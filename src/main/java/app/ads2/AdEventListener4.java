/*
 * Receives callbacks through nine listener interfaces and turns each one into a named event, sent
 * through an AdEventMonitor to a single AdRootComponent target. Every handler except onFieldPair
 * calls dispatchEvent with an interface class, a method name and the callback's arguments.
 * dispatchEvent turns the class into an "Event-" label. onAdResponse stores a clock reading in
 * requestStartTime, and onAdLoaded subtracts it to log a request latency before dispatching, so
 * these two methods share that field.
 */
package app.ads2;

import android.content.Context;

import com.google.android.gms.internal.ads.AdRootComponent;

import java.util.Collections;
import java.util.List;

import ads.search.AdServiceLocator;
import app.core.ResultCallback;
import com.google.android.gms.common.util.Clock;

public final class AdEventListener4
    implements ResultCallback,
        Item,
        ErrorCodeListener,
        AdLifecycleListener2,
        ContextLifecycleListener,
        AdStateListener,
        Callback6,
        AdLogger,
        Listener2 {
  private final List<Object> eventTargets;
  private final AdEventMonitor eventSink;
  /**
   * Clock reading from the last onAdResponse. It is 0 until one arrives.
   */
  private long requestStartTime;

  public AdEventListener4(AdEventMonitor sink, AdRootComponent target) {
    this.eventSink = sink;
    // The target is wrapped in an immutable one-element list, so every event goes to this one
    // target and the list cannot change later.
    this.eventTargets = Collections.singletonList(target);
  }

  /**
   * Reads both fields on each call and hands the sink the target list, the label, the method name
   * and the varargs array as given.
   */
  private final void dispatchEvent(Class<?> cls, String listenerName, Object... args) {
    AdEventMonitor sink = this.eventSink;
    List<Object> targets = this.eventTargets;
    String simpleName = cls.getSimpleName();
    // Example: ResultObserver.class gives "Event-ResultObserver". A class whose simple name is
    // empty, such as an anonymous class, gives plain "Event-".
    sink.dispatch(
        targets,
        simpleName.length() != 0 ? "Event-".concat(simpleName) : new String("Event-"),
        listenerName,
        args);
  }

  /**
   * The four AdLogger methods ignore the source and forward only the message under ResultObserver;
   * logError also adds the throwable's simple class name.
   */
  @Override
  public final void logDebug(AdEventSource source, String message) {
    dispatchEvent(ResultObserver.class, "onTaskSucceeded", message);
  }

  @Override
  public final void logInfo(AdEventSource source, String message) {
    dispatchEvent(ResultObserver.class, "onTaskStarted", message);
  }

  @Override
  public final void logError(AdEventSource source, String message, Throwable throwable) {
    // The throwable must be non-null, because its class is read here.
    dispatchEvent(ResultObserver.class, "onTaskFailed", message, throwable.getClass().getSimpleName());
  }

  @Override
  public final void logWarning(AdEventSource source, String message) {
    dispatchEvent(ResultObserver.class, "onTaskCreated", message);
  }

  /**
   * The three Context callbacks each dispatch under ContextLifecycleListener with the context as
   * the only argument.
   */
  @Override
  public final void onInitialize(Context context) {
    dispatchEvent(ContextLifecycleListener.class, "onDestroy", context);
  }

  @Override
  public final void onRewarded(RewardItem reward, String previousType, String type) {
    dispatchEvent(Item.class, "onRewarded", reward, previousType, type);
  }

  @Override
  public final void onEvent() {
    dispatchEvent(Listener2.class, "onAdClicked");
  }

  @Override
  public final void onRelease(Context context) {
    dispatchEvent(ContextLifecycleListener.class, "onResume", context);
  }

  @Override
  public final void onErrorCode(int errorCode) {
    // The int is boxed into the varargs array as an Integer.
    dispatchEvent(ErrorCodeListener.class, "onAdFailedToLoad", errorCode);
  }

  @Override
  public final void onRefresh(Context context) {
    dispatchEvent(ContextLifecycleListener.class, "onPause", context);
  }

  @Override
  public final void onAdResponse(AdResponseParcel request) {
    long now = AdServiceLocator.getClock().currentTimeMillis();
    // Stored before dispatching so that onAdLoaded measures from this moment; a later response
    // overwrites the earlier reading.
    this.requestStartTime = now;
    dispatchEvent(Callback6.class, "onAdRequest");
  }

  @Override
  public final void onResult(String name, String data) {
    dispatchEvent(ResultCallback.class, "onAppEvent", name, data);
  }

  @Override
  public final void onFieldPair(FieldPair fieldPair) {}

  @Override
  public final void onAdOpened() {
    dispatchEvent(Item.class, "onAdOpened");
  }

  @Override
  public final void onAdLeftApplication() {
    dispatchEvent(Item.class, "onAdLeftApplication");
  }

  @Override
  public final void onCompleted() {
    dispatchEvent(AdLifecycleListener2.class, "onAdImpression");
  }

  @Override
  public final void onAdClosed() {
    dispatchEvent(Item.class, "onAdClosed");
  }

  @Override
  public final void onAdLoaded() {
    // If no onAdResponse came first, the start is 0, so this is the raw clock reading.
    long latency = AdServiceLocator.getClock().currentTimeMillis() - this.requestStartTime;
    // 41 is only the starting capacity; the builder grows if the number needs more room.
    StringBuilder sb = new StringBuilder(41);
    sb.append("Ad Request Latency : ");
    // Example: a response read at 10000 and a load at 10250 logs "Ad Request Latency : 250".
    sb.append(latency);
    AdsLogger.verbose(sb.toString());
    // The event is dispatched only after the latency has been logged.
    dispatchEvent(AdStateListener.class, "onAdLoaded");
  }

  @Override
  public final void onRewardedVideoCompleted() {
    dispatchEvent(Item.class, "onRewardedVideoCompleted");
  }

  @Override
  public final void onRewardedVideoStarted() {
    dispatchEvent(Item.class, "onRewardedVideoStarted");
  }
}
