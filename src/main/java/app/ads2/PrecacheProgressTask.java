/*
 * Holds one snapshot of precache progress and, when run, sends it through the EventBridge as an
 * "onPrecacheEvent" message. The message is a string map whose "event" entry is
 * "precacheProgress". Every value is fixed at construction, so the message reports the state from
 * when the task was built, not from when it runs.
 */
package app.ads2;

import java.util.HashMap;
import java.util.Map;

final class PrecacheProgressTask implements Runnable {

  private final EventBridge listener;
  private final String src;
  private final String cachedSrc;
  private final long bufferedDuration;
  private final long totalDuration;
  private final boolean cacheReady;
  private final int playerCount;
  private final int playerPreparedCount;

  PrecacheProgressTask(EventBridge bridge, String src, String cachedSrc, long buffered, long total,
                               boolean ready, int count, int preparedCount) {
    this.listener = bridge;
    this.src = src;
    this.cachedSrc = cachedSrc;
    bufferedDuration = buffered;
    totalDuration = total;
    cacheReady = ready;
    playerCount = count;
    playerPreparedCount = preparedCount;
  }

  @Override
  public final void run() {
    // A new map is built on each run, so every sendEvent call receives its own instance.
    Map<String, String> map = new HashMap<>();
    map.put("event", "precacheProgress");
    map.put("src", src);
    map.put("cachedSrc", cachedSrc);
    map.put("bufferedDuration", Long.toString(bufferedDuration));
    map.put("totalDuration", Long.toString(totalDuration));
    // Numbers are sent as decimal strings and the flag as "1" or "0". For example, buffered 1500
    // and ready true become "1500" and "1".
    map.put("cacheReady", cacheReady ? "1" : "0");
    map.put("playerCount", Integer.toString(playerCount));
    map.put("playerPreparedCount", Integer.toString(playerPreparedCount));
    listener.sendEvent("onPrecacheEvent", map);
  }
}
