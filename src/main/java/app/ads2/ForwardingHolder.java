/*
 * LoadResult that only stores a SetHolderFactory; it declares no methods of its own.
 */
package app.ads2;

import app.ads.base.LoadResult;

final class ForwardingHolder implements LoadResult {
   private final SetHolderFactory wrapped;

   ForwardingHolder(SetHolderFactory wrapped) {
      this.wrapped = wrapped;
   }
}
