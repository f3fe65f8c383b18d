/*
 * Puts the attestation token under the key attok inside the pii object of a JSONObject target, and
 * logs a warning instead of throwing when the JSON operation fails.
 */
package app.ads2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class AttestationTokenAppender implements BundleWriter {
   private String attestationToken;

   public AttestationTokenAppender(String attestationToken) {
      this.attestationToken = attestationToken;
   }

   @Override
   public final void write(Object target) {
      JSONObject json = (JSONObject)target;

      try {
         // pii is looked up or created even when the token is null or empty; in that case nothing
         // is put into it. A target that is not a JSONObject throws a ClassCastException before
         // this point.
         JSONObject pii = JsonUtils.getOrCreateObject(json, "pii");
         if (!TextUtils.isEmpty(this.attestationToken)) {
            pii.put("attok", this.attestationToken);
            return;
         }
      } catch (JSONException e) {
         AdsLogger.warn("Failed putting attestation token.", e);
         return;
      }

   }
}
