/*
 * Plugs the YouTube extractor into the fallback chain: createClientExtractor builds a
 * YoutubeExtractor for the current argument under the "Youtube" label, passing the spec config
 * whose items become its video-id keys.
 */
package extractor.youtube;

import android.content.Context;

import java.util.List;

import app.extractor.FallbackExtractor;
import app.extractor.PostPickerExtractor;
import app.media3.ItemGroup;

public class YoutubeExtractorFactory extends FallbackExtractor {
    public YoutubeExtractorFactory(Context context, String url, ItemGroup spec, List<ItemGroup> allSpecs) {
        super(context, url, spec, allSpecs);
    }

    @Override
    public PostPickerExtractor createClientExtractor() {
        return new YoutubeExtractor(this.context, this.argument, "Youtube", this.config);
    }
}
