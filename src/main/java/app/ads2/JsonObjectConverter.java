/*
 * Identity converter: parse returns the JSONObject unchanged, and toJson casts back, throwing
 * ClassCastException for any other non-null value.
 */
package app.ads2;

import org.json.JSONObject;

final class JsonObjectConverter implements JsonConverter, JsonParser {
   @Override
   public final Object parse(JSONObject json) {
      return json;
   }

   @Override
   public final JSONObject toJson(Object value) {
      return (JSONObject)value;
   }
}
