/*
 * Turns a list result into an optional bundle writer, through one shared instance.
 */
package app.ads2;

import java.util.ArrayList;

final class EmptyListMapper implements Transformer {
   static final Transformer INSTANCE = new EmptyListMapper();

   private EmptyListMapper() {}

   @Override
   public Object apply(Object input) {
      // The input must be an ArrayList, or the cast throws. An empty list maps to null rather than
      // to an empty writer.
      ArrayList<?> value = (ArrayList<?>) input;
      if (value.isEmpty()) {
         return null;
      } else {
         return new PermissionsBundleWriter(value);
      }
   }
}
