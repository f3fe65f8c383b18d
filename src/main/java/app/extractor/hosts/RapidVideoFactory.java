/*
 * Fallback extractor for this host; it builds a RapidVideoExtractor from its own context, argument
 * and configs under the fixed site name rapidvideo.
 */
package app.extractor.hosts;

import android.content.Context;

import java.util.List;

import app.extractor.FallbackExtractor;
import app.extractor.PostPickerExtractor;

import app.media3.ItemGroup;

public class RapidVideoFactory extends FallbackExtractor {

    public RapidVideoFactory(Context c, String playlistSession, ItemGroup group, List<ItemGroup> configs) {
        super(c, playlistSession, group, configs);
    }

    @Override
    public PostPickerExtractor createClientExtractor() {
        return new RapidVideoExtractor(context, argument, "rapidvideo", configs);
    }
}
