/*
 * Provider that returns the view binder of its fixed ViewHolderBundle, asking for it again on each
 * get().
 */
package app.ads2;

public final class ViewBinderProvider implements Provider3 {
   private final ViewHolderBundle viewHolder;

   public ViewBinderProvider(ViewHolderBundle viewHolder) {
      this.viewHolder = viewHolder;
   }

   @Override
   public final Object get() {
      return this.viewHolder.getViewBinder();
   }
}
