package app.ads2;

final class IgnoringConsumer implements Callback5 {

  static final Callback5 INSTANCE = new IgnoringConsumer();

  private IgnoringConsumer() {}

  /**
   * The cast makes a non-AdEventHandler argument throw. Otherwise the value is discarded.
   */
  @Override
  public final void onValue(Object data) {
    RewardCallback payload = (RewardCallback) data;
    return;
  }
}
