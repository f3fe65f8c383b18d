/*
 * Marker interface with no members, the argument type of LoadCallback.
 */
package app.ads.base;

public interface LoadResult {
}
