/*
 * A callback that receives a Context, a string and a JSON object together.
 */
package app.ads2;

import android.content.Context;

import org.json.JSONObject;

public interface ContextJsonHandler {
  void handleJson(Context context, String str, JSONObject json);
}
