/*
 * Immutable holder of a result value with its Timeline, TimestampHolder source and an int code;
 * note that the constructor takes the Timeline before the value.
 */
package app.ads2;

public final class ResultHolder {
  public final Object value;
  public final Timeline request;
  public final TimestampHolder source;
  public final int code;


  public ResultHolder(Timeline request, Object value, TimestampHolder source, int code) {
    this.request = request;
    this.value = value;
    this.source = source;
    this.code = code;

  }
}
