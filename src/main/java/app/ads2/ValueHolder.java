package app.ads2;

/**
 * Holds one value, fixed at construction.
 */
public class ValueHolder {


   public ValueHolder(HeldValue value) {
      this.value = value;
   }

   public final HeldValue getValue() {
      return value;
   }

   private final HeldValue value;
}
