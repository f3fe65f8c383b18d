/*
 * Callback with one method, onLoaded, which is handed a LoadResult.
 */
package app.ads.base;

public interface LoadCallback {
    void onLoaded(LoadResult loadResult);
}
