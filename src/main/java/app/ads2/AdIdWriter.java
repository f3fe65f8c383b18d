/*
 * Writes a fixed ad ID string into a JSON object under the key "ms". If the put fails, it logs the
 * error instead of throwing it.
 */
package app.ads2;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdIdWriter implements BundleWriter {
   private final String adId;

   public AdIdWriter(String adId) {
      this.adId = adId;
   }

   @Override
   public final void write(Object jsonObject) {
      JSONObject json = (JSONObject)jsonObject;

      try {
         json.put("ms", this.adId);
      } catch (JSONException e) {
         AdsLogger.verbose("Failed putting Ad ID.", e);
      }
   }
}
