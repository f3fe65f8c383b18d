package app.ads2;

import org.json.JSONObject;

// Stand-in for the ad SDK's pair of a JSON answer and its paid-event info: what CombinedFutureCallable builds from its two futures.
final class JsonResult {
    final JSONObject json;
    final ClickEvent info;

    JsonResult(JSONObject json, ClickEvent info) {
        this.json = json;
        this.info = info;
    }
}
