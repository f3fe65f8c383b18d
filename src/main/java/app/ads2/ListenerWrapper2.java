package app.ads2;

import app.mediation.config.ConfigMarker;

/**
 * Holds an IAdLifecycleListener; the RtbAdapterBridge argument is accepted but not kept.
 */
final class ListenerWrapper2 implements ConfigMarker {
  private final IAdLifecycleListener listener;

  ListenerWrapper2(RtbAdapterBridge bridge, IAdLifecycleListener iAdLifecycleListener) {
    this.listener = iAdLifecycleListener;
  }
}
