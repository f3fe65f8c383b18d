/*
 * Provides the client extractor for this fallback factory: createClientExtractor wraps the
 * inherited context and URL argument in an OzeeExtractor labelled Ozee, passing nothing else
 * through.
 */
package ozee;

import android.content.Context;

import java.util.List;

import app.extractor.FallbackExtractor;
import app.extractor.PostPickerExtractor;

import app.media3.ItemGroup;

public class OzeeFactory extends FallbackExtractor {

    public OzeeFactory(Context context, String url, ItemGroup mediaGroup, List<ItemGroup> mediaGroups) {
        super(context, url, mediaGroup, mediaGroups);
    }

    @Override
    public PostPickerExtractor createClientExtractor() {
        return new OzeeExtractor(context, argument, "Ozee");
    }
}
