/*
 * Single-method interface that registers a ResultCallback4 as the stats listener.
 */
package app.ads2;

public interface IResultCallback {
    void setStatsListener(ResultCallback4 callback);
}
