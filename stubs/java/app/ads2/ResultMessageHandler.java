package app.ads2;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

// Stand-in for the ad SDK's JavaScript call with a JSON result: evaluate sends the call with an id, and the "/result" message carrying that id completes its future.
final class ResultMessageHandler implements EventListener2<Object> {
    private final Map<String, RequestHandle<JSONObject>> pending = new HashMap<>();

    final ListenableFuture<JSONObject> evaluate(AdWebView engine, String function, JSONObject args) throws JSONException {
        RequestHandle<JSONObject> result = new RequestHandle<>();
        String id = UUID.randomUUID().toString();
        synchronized (this) {
            this.pending.put(id, result);
        }
        JSONObject call = new JSONObject();
        call.put("id", id);
        call.put("args", args);
        engine.onJsonMessage(function, call);
        return result;
    }

    @Override
    public final void onEvent(Object reference, Map<String, String> params) {
        RequestHandle<JSONObject> result;
        synchronized (this) {
            result = this.pending.remove(params.get("id"));
        }
        if (result == null) {
            return;
        }
        String failure = params.get("fail");
        if (failure != null) {
            result.setException(new BridgeException(failure));
            return;
        }
        try {
            result.set(new JSONObject(params.get("result")));
        } catch (JSONException | NullPointerException e) {
            result.setException(e);
        }
    }
}
