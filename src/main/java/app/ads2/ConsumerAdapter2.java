/*
 * Listener that casts each event to ResultCallback5 and passes it the stored ad info.
 */
package app.ads2;

final class ConsumerAdapter2 implements Listener {
   private final ParcelableAdInfo adInfo;

   ConsumerAdapter2(ParcelableAdInfo adInfo) {
      this.adInfo = adInfo;
   }

   @Override
   public final void onEvent(Object callback) {
      ((ResultCallback5)callback).onResult(this.adInfo);
   }
}
