/*
 * Factory for the shared-link extractor: createClientExtractor passes the current argument and the
 * spec config's items, which YoutubeSharedExtractor treats as ordered regexes with a named "id"
 * group, under the "YoutubeShared" label.
 */
package extractor.youtubeshared;

import android.content.Context;

import java.util.List;

import app.extractor.FallbackExtractor;
import app.extractor.PostPickerExtractor;
import app.media3.ItemGroup;

public class YoutubeSharedExtractorFactory extends FallbackExtractor {
    public YoutubeSharedExtractorFactory(Context context, String url, ItemGroup spec, List<ItemGroup> allSpecs) {
        super(context, url, spec, allSpecs);
    }

    @Override
    public PostPickerExtractor createClientExtractor() {
        return new YoutubeSharedExtractor(this.context, this.argument, this.config.getItems(), "YoutubeShared");
    }


}
