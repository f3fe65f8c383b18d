/*
 * Holds one DelayedRefresh, fixed at construction with no setter.
 */
package app.ads2;

public class ValueHolder {


   public ValueHolder(DelayedRefresh value) {
      this.value = value;
   }

   public final DelayedRefresh getValue() {
      return value;
   }

   private final DelayedRefresh value;
}
