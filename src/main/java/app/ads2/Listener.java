/*
 * Callback that receives one event object of the type ListenerT.
 */
package app.ads2;

public interface Listener<ListenerT> {
  void onEvent(ListenerT listenert);
}
