/*
 * Reads signal parameters from a JSON object stream, keeping the "params" string and copying the
 * "signal_dictionary" map into a Bundle. encodeBundle later fills json from a bundle.
 */
package app.ads2;

import android.os.Bundle;
import android.util.JsonReader;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import ads.search.AdServiceLocator;

import org.json.JSONException;

public final class SignalParams {
  public String json;
  public final String params;
  public Bundle extras = new Bundle();

  public SignalParams(JsonReader reader) throws IOException {
    Map<String, String> dictionary = new HashMap<>();
    String params = "";
    reader.beginObject();
    // Only "params" and "signal_dictionary" are consumed. Other keys, and a null name treated as
    // "", are skipped so the reader stays aligned.
    while (reader.hasNext()) {
      String name = reader.nextName();
      if (name == null) {
        name = "";
      }
      if (!name.equals("params")) {
        if (!name.equals("signal_dictionary")) {
          reader.skipValue();
        } else {
          dictionary = JsonReaderUtils.readStringMap(reader);
        }
      } else {
        params = reader.nextString();
      }
    }
    this.params = params;
    reader.endObject();
    // Entries with a null key or a null value are dropped rather than put into the bundle.
    for (Map.Entry<String, String> entry : dictionary.entrySet()) {
      if (entry.getKey() != null && entry.getValue() != null) {
        this.extras.putString(entry.getKey(), entry.getValue());
      }
    }
  }

  /**
   * Converts the bundle argument, not the extras field. On JSONException it falls back to "{}",
   * and it returns this so calls can be chained.
   */
  final SignalParams encodeBundle(Bundle extras) {
    try {
      // The conversion throws JSONException unchecked (as in ScreenState.bundleToJsonOrNull);
      // this lets the catch below compile.
      if (false) {
        throw (JSONException) null;
      }
      this.json = AdServiceLocator.getScreenState().bundleToJsonObject(extras).toString();
    } catch (JSONException e) {
      this.json = "{}";
    }
    return this;
  }
}
