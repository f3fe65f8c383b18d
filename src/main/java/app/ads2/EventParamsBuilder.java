/*
 * Collects string parameters for one reported event in a concurrent map through chainable setters,
 * then hands the map to the context's reporter on its executor when send is called.
 */
package app.ads2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class EventParamsBuilder {
  private final Map<String, String> params;
  private final EventReportingContext config;

  EventParamsBuilder(EventReportingContext config) {
    this.config = config;
    // ConcurrentHashMap rejects null keys and values, so putting a null throws
    // NullPointerException.
    this.params = new ConcurrentHashMap<>();
  }

  final EventParamsBuilder copyDefaults() {
    // Defaults are copied at call time and overwrite any entries already stored under the same
    // keys.
    params.putAll(config.defaultParams);
    return this;
  }

  public final EventParamsBuilder setServerInfo(AdResponseConfig response) {
    params.put("gqi", response.gwsQueryId);
    return this;
  }

  public final void send() {
    // Returns at once; the reporter runs later on the executor.
    config.executor.execute(() -> config.reporter.sendRequest(params));
  }

  public final EventParamsBuilder setAdResponse(AdResponse2 responseInfo) {
    params.put("aai", responseInfo.allocationId);
    return this;
  }

  public final EventParamsBuilder put(String key, String value) {
    params.put(key, value);
    return this;
  }
}
