/*
 * Holds a preferences editor and a JSON object. The FlagRegistry argument is not stored.
 */
package app.ads2;

import android.content.SharedPreferences;

import org.json.JSONObject;

final class FlagWriter {
    private final SharedPreferences.Editor editor;
    private final JSONObject json;

    FlagWriter(FlagRegistry flagRegistry, SharedPreferences.Editor editor, JSONObject json) {
        this.editor = editor;
        this.json = json;
    }
}
