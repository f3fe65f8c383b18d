package app.ads2;

/** Callback that receives a single value. */
public interface Callback4<T> {
  /** Called with the result. */
  void onResult(T result);
}
