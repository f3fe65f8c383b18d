package app.ads2;

import android.os.RemoteException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects an adapter's signal result into one JSON object and completes the request handle with
 * it exactly once. The constructor stores the adapter version, the SDK version and the name. Later
 * results are ignored after the first one.
 */
public final class JsonSignalListener extends SignalsCallbackStub {
  private final String adapterName;
  private RequestHandle<JSONObject> callback;
  private boolean done;
  private final JSONObject json;
  private final AdLoaderInterface sdk;

  public JsonSignalListener(String adapterName, AdLoaderInterface adapter, RequestHandle<JSONObject> callback) {
    this.json = new JSONObject();
    this.done = false;
    this.callback = callback;
    this.adapterName = adapterName;
    this.sdk = adapter;
    // Metadata failures, including a null version info, are swallowed, so the JSON may lack these
    // keys but is still delivered.
    try {
      json.put("adapter_version", adapter.getVersionInfo().toString());
      json.put("sdk_version", adapter.getSdkVersion().toString());
      json.put("name", adapterName);
    } catch (JSONException | NullPointerException | RemoteException e) {
      // Intentionally ignored.
    }
  }

  @Override
  public final synchronized void onAdLoaded(String error) {
    if (done) {
      return;
    }
    try {
      json.put("signal_error", error);
    } catch (JSONException e) {
      // Ignored; the callback still receives the JSON.
    }
    callback.set(json);
    done = true;
  }

  @Override
  public final synchronized void onAdFailed(String responseString) {
    if (done) {
      return;
    }
    if (responseString == null) {
      onAdLoaded("Adapter returned null signals");
      return;
    }
    try {
      json.put("signals", responseString);
    } catch (JSONException e) {
      // Ignored; the callback still receives the JSON.
    }
    callback.set(json);
    done = true;
  }
}
