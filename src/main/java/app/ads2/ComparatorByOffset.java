/*
 * Orders CacheKey objects by version first and then by timestamp; the store passed to the
 * constructor is not kept.
 */
package app.ads2;

import java.util.Comparator;

final class ComparatorByOffset implements Comparator {
   ComparatorByOffset(CacheKeyStore store) {
   }

   @Override
   public final int compare(Object first, Object second) {
      CacheKey left = (CacheKey)first;
      CacheKey right = (CacheKey)second;
      int versionDiff = left.version - right.version;
      if (versionDiff != 0) {
         return versionDiff;
      } else {
         long timeDiff = left.timestamp - right.timestamp;
         // signum folds the long difference into -1, 0 or 1; for example, timestamps 5 and 9 give
         // -4 and then -1.
         return Long.signum(timeDiff);
      }
   }
}
