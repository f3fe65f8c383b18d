package app.ads2;

final class AdErrorEvent implements Callback5 {
  private final String requestId;
  private final String adUnitId;
  private final RewardItem adError;

  AdErrorEvent(RewardItem adError, String str, String str2) {
    this.adError = adError;
    this.adUnitId = str;
    this.requestId = str2;
  }

  @Override
  public final void onValue(Object obj) {
    // A non-RewardCallback argument throws ClassCastException here; null passes the cast.
    RewardCallback listener = (RewardCallback) obj;
  }
}
