/*
 * BundleWriter that converts the decoder property map to JSON through the screen-state helper from
 * AdServiceLocator and stores it under "video_decoders" in the JSONObject passed to write. A
 * JSONException is logged at debug level, and the key is not added.
 */
package app.ads2;

import java.util.Map;

import ads.search.AdServiceLocator;

import org.json.JSONException;
import org.json.JSONObject;

public final class VideoDecoderPropertiesWriter implements BundleWriter {

    private final Map<String, Object> decoderProperties;

    public VideoDecoderPropertiesWriter(Map<String, Object> map) {
        decoderProperties = map;
    }

    @Override
    public final void write(Object bundle) {
        // Input must be a JSONObject; anything else throws ClassCastException before the try block
        // is entered.
        JSONObject properties = (JSONObject) bundle;
        try {
            properties.put(
                    "video_decoders",
                    AdServiceLocator.getScreenState().mapToJsonObject(decoderProperties)
            );
        } catch (JSONException e) {
            // String.valueOf turns a null message into "null", so the length check picks the bare
            // prefix only when the message is empty.
            String valueOf = String.valueOf(e.getMessage());
            AdsLogger.debug(
                    valueOf.length() != 0
                            ? "Could not encode video decoder properties: ".concat(valueOf)
                            : new String("Could not encode video decoder properties: ")
            );
        }
    }
}
