/*
 * Immutable grouping of an adapter, its result callback and a string tag, passed around as one
 * value.
 */
package app.ads2;

public final class AdapterListenerHolder<AdapterT, ListenerT extends IResultCallback> {

  public final AdapterT adapter;

  public final ListenerT listener;

  public final String tag;

  public AdapterListenerHolder(
      AdapterT adapter, ListenerT listener, String tag) {
    this.adapter = adapter;
    this.listener = listener;
    this.tag = tag;
  }
}
