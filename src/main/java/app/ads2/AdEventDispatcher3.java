/*
 * Fans incoming ad callbacks from several listener interfaces out to up to six optional listener
 * fields. Each callback goes through dispatchIfNonNull, so an unset field is skipped without
 * error. A callback that feeds two listeners always calls the first-named one before
 * lifecycleListener, or appEventListener before adListener. Which listener methods are invoked
 * follows the bodies below, not the callback names.
 */
package app.ads2;

import app.core.ResultCallback;
import app.callback2.EventNotifier;

public final class AdEventDispatcher3 extends EventNotifier implements ResultCallback, Item, ResultCallback5, AdLifecycleListener2, EventListener3, ClickHandler, Listener2 {
  RewardCallback appEventListener;
  AppEventCallback adListener;
  CallbackRegistry rewardListener;
  ResultCallback adRequestListener;
  ListenerHub2 videoListener;
  ChainedDispatcher lifecycleListener;
  private final AdOptionsBuilder eventSink = new AdOptionsBuilder(this);

  /**
   * Central null guard: the callback runs only when the listener is set, so any of the six fields
   * may stay null.
   */
  private static <T> void dispatchIfNonNull(T listener, Callback5<T> callback) {
    if (listener != null) {
      callback.onValue(listener);
    }
  }

  @Override
  public final void onResult(ParcelableAdInfo errorParcel) {
    // This error result reaches only lifecycleListener, wrapped by ListenerCallAdapter.
    dispatchIfNonNull(lifecycleListener, new ListenerCallAdapter(errorParcel));
  }

  @Override
  public final void onClick(ClickEvent item) {
    // A click reaches rewardListener first, then lifecycleListener, each through its own wrapper
    // object around the same ClickEvent.
    dispatchIfNonNull(rewardListener, new ClickEventNotifier(item));
    dispatchIfNonNull(lifecycleListener, new OwnerBindingWriter(item));
  }

  @Override
  public final void notifyChanged() {
    dispatchIfNonNull(lifecycleListener, EventNotifier::notifyChanged);
  }

  @Override
  public final void onRewarded(RewardItem rewardItem, String appEventName, String appEventData) {
    // The same three values go to both listeners, wrapped in different adapter objects.
    dispatchIfNonNull(appEventListener, new AdErrorEvent(rewardItem, appEventName, appEventData));
    dispatchIfNonNull(lifecycleListener, new ConfigSetter(rewardItem, appEventName, appEventData));
  }

  @Override
  public final void onEvent() {
    // The only callback that reaches adListener; both targets get their own onPaused.
    dispatchIfNonNull(appEventListener, RewardCallback::onPaused);
    dispatchIfNonNull(adListener, AppEventCallback::onPaused);
  }

  /**
   * Returns the one AdOptionsBuilder made when this dispatcher was built, with the dispatcher
   * passed in; every call gives the same instance.
   */
  public final AdOptionsBuilder getEventSink() {
    return eventSink;
  }

  @Override
  public final void onResult(String eventName, String info) {
    // The two-string result reaches only adRequestListener.
    dispatchIfNonNull(adRequestListener, new StringEventForwarder(eventName, info));
  }

  @Override
  public final void onAdClosed() {
    dispatchIfNonNull(appEventListener, IgnoringConsumer.INSTANCE);
    dispatchIfNonNull(lifecycleListener, ChainedDispatcher::onAdClosed);
  }

  @Override
  public final void onAdLeftApplication() {
    // lifecycleListener receives onAdLoaded here, not a method named after this callback.
    dispatchIfNonNull(appEventListener, NoOpConsumer.NO_OP);
    dispatchIfNonNull(lifecycleListener, ChainedDispatcher::onAdLoaded);
  }

  @Override
  public final void onAdOpened() {
    dispatchIfNonNull(appEventListener, RewardCallback::onAdOpened);
    dispatchIfNonNull(lifecycleListener, ChainedDispatcher::onAdOpened);
  }

  @Override
  public final void onRewardedVideoCompleted() {
    dispatchIfNonNull(appEventListener, RewardCallback::onAdClicked);
    dispatchIfNonNull(lifecycleListener, ChainedDispatcher::onAdClicked);
  }

  @Override
  public final void onCompleted() {
    // Only appEventListener hears this; lifecycleListener gets nothing on completion.
    dispatchIfNonNull(appEventListener, RewardCallback::onCompleted);
  }

  @Override
  public final void onRewardedVideoStarted() {
    dispatchIfNonNull(appEventListener, RewardCallback::onAdDestroyed);
    dispatchIfNonNull(lifecycleListener, ChainedDispatcher::onAdDestroyed);
  }

  @Override
  public final void onEvent2() {
    // The only callback routed to videoListener.
    dispatchIfNonNull(videoListener, ListenerHub2::onEvent2);
  }
}
