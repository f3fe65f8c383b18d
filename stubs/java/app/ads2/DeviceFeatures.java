package app.ads2;

import org.json.JSONException;
import org.json.JSONObject;

// Stand-in for the ad SDK's MRAID device features: the supported features as the JSON DeviceInfoCollector sends to the ad.
final class DeviceFeatures {
    private final boolean sms;
    private final boolean tel;
    private final boolean calendar;
    private final boolean storePicture;
    private final boolean inlineVideo;

    DeviceFeatures(DeviceFeaturesBuilder builder) {
        this.sms = builder.sms;
        this.tel = builder.tel;
        this.calendar = builder.calendar;
        this.storePicture = builder.storePicture;
        this.inlineVideo = builder.inlineVideo;
    }

    final JSONObject toJson() {
        try {
            return new JSONObject()
                    .put("sms", this.sms)
                    .put("tel", this.tel)
                    .put("calendar", this.calendar)
                    .put("storePicture", this.storePicture)
                    .put("inlineVideo", this.inlineVideo);
        } catch (JSONException e) {
            AdLog.error("Could not build the device features JSON.", e);
            return null;
        }
    }
}
