/*
 * Looks up a string value by key for remote-config reads.
 */
package analytics.internal;

public interface RemoteConfigSource {
  String getRemoteValue(String key);
}
