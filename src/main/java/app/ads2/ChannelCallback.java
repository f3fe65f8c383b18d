/*
 * Single-method callback that receives a Timeline together with an untyped data object.
 */
package app.ads2;

public interface ChannelCallback {
  void dispatch(Timeline timeline, Object data);
}
