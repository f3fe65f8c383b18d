/*
 * Contract for collecting information about a Context into a JSONObject.
 */
package app.ads2;

import android.content.Context;

import org.json.JSONObject;

public interface InfoProvider {
    JSONObject collectInfo(Context context);
}
