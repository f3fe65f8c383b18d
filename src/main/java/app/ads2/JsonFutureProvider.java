/*
 * Supplies an asynchronous function that maps one JSONObject to another.
 */
package app.ads2;

import org.json.JSONObject;

public interface JsonFutureProvider {
    AsyncFunction<JSONObject, JSONObject> getJsonFuture();
}
