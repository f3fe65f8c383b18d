/*
 * Declares release, creation of a view from two integer degree values, and a listener setter.
 */
package app.ads2;

public interface UnderlayHost {
  void release();

  TrackSink createView(int xAxisDegrees, int yAxisDegrees);

  void setListener(TimeSource listener);
}
