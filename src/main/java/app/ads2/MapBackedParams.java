/*
 * LoadResult that keeps a reference to the given parameter map and declares no methods of its own.
 */
package app.ads2;

import java.util.Map;

import app.ads.base.LoadResult;

public final class MapBackedParams implements LoadResult {
   private final Map<String, Object> params;

   public MapBackedParams(Map<String, Object> params) {
      this.params = params;
   }
}
