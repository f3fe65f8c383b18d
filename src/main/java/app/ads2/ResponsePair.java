/*
 * Immutable pair of an AdResponseParcel, held in the field named request, and its JSON object.
 */
package app.ads2;

import org.json.JSONObject;

public final class ResponsePair {

  public final AdResponseParcel request;

  public final org.json.JSONObject json;

  public ResponsePair(AdResponseParcel request, JSONObject json) {
    this.request = request;
    this.json = json;
  }
}
