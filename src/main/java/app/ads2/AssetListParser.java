/*
 * Turns a JSON array of named assets into a future list of key-value pairs. Each array entry
 * yields one future in the same slot: string assets complete at once, image assets wait on the
 * image loader, and anything unusable yields a null future. All the futures are then joined with
 * Futures.allAsList and passed, with AssetListCollector.INSTANCE and the executor, to q0.OooOO0O.
 */
package app.ads2;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.android.gms.internal.ads.q0;

public final class AssetListParser {
  private final Executor executor;
  private final RequestHandler imageLoader;

  public AssetListParser(Executor executor, RequestHandler imageLoader) {
    this.executor = executor;
    this.imageLoader = imageLoader;
  }

  public final ListenableFuture<List<KeyValuePair>> parseAssets(JSONObject json, String key) {
    ListenableFuture future;
    JSONArray optJSONArray = json.optJSONArray(key);
    // optJSONArray returns null when the key is missing or does not hold an array, so both cases
    // give an immediate empty list.
    if (optJSONArray == null) {
      return Futures.immediateFuture(Collections.emptyList());
    }
    ArrayList arrayList = new ArrayList();
    int length = optJSONArray.length();
    for (int i = 0; i < length; i++) {
      JSONObject optJSONObject = optJSONArray.optJSONObject(i);
      // A non-object entry still adds a future, holding null, so result positions keep matching
      // array indexes.
      if (optJSONObject == null) {
        future = Futures.immediateFuture(null);
      } else {
        String optString = optJSONObject.optString("name");
        if (optString == null) {
          future = Futures.immediateFuture(null);
        } else {
          String optString2 = optJSONObject.optString("type");
          // 1 = string asset, 2 = image asset, 0 = unsupported
          int i3 = "string".equals(optString2) ? 1 : "image".equals(optString2) ? 2 : 0;
          if (i3 == 1) {
            // A missing string_value gives "" from optString, not null. Example:
            // {"name":"a","type":"string","string_value":"x"} gives a KeyValuePair of "a" and "x"
            // at once.
            future = Futures.immediateFuture(new KeyValuePair(optString, optJSONObject.optString("string_value")));
          } else if (i3 == 2) {
            // The image request starts here, while the loop runs; the resulting pair keeps the
            // asset's name.
            future = q0.OooOO0O(this.imageLoader.loadImage(optJSONObject, "image_value"),
                image -> new KeyValuePair(optString, image), this.executor);
          } else {
            future = Futures.immediateFuture(null);
          }
        }
      }
      arrayList.add(future);
    }
    // allAsList keeps input order, and the joined future fails if any image future fails.
    return q0.OooOO0O(Futures.allAsList(arrayList), AssetListCollector.INSTANCE, this.executor);
  }
}
