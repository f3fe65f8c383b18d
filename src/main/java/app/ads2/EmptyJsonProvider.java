/*
 * InfoProvider that ignores the context and always returns a new, empty JSON object.
 */
package app.ads2;

import android.content.Context;

import org.json.JSONObject;

public final class EmptyJsonProvider implements InfoProvider {
    @Override
    public final JSONObject collectInfo(Context context) {
        return new JSONObject();
    }
}
