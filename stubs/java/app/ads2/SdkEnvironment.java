package app.ads2;

import android.content.Context;

import org.json.JSONObject;

// Stand-in for the ad SDK's Play services SDK environment reader: the
// object sent as gms_sdk_env. Where it came from is not in the first commit, so it is empty.
final class SdkEnvironment {

    static JSONObject create(Context context) {
        return new JSONObject();
    }
}
