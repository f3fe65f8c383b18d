/*
 * Narrows ResultListener2 to PlayerEvent values, each delivered through onEvent.
 */
package app.ads2;

public interface PlayerEventListener2 extends ResultListener2<PlayerEvent> {

  void onEvent(PlayerEvent playerEvent);
}
