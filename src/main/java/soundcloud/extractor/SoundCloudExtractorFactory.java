/*
 * Creates a SoundCloudExtractor labelled "SoundCloud" from the factory's context and argument
 * whenever FallbackExtractor asks for its client extractor.
 */
package soundcloud.extractor;

import android.content.Context;

import java.util.List;

import app.extractor.FallbackExtractor;
import app.extractor.PostPickerExtractor;

import app.media3.ItemGroup;

public class SoundCloudExtractorFactory extends FallbackExtractor {
    @Override
    public PostPickerExtractor createClientExtractor() {
        return new SoundCloudExtractor(this.context, this.argument, "SoundCloud");
    }

    public SoundCloudExtractorFactory(Context context, String str, ItemGroup itemGroup, List<ItemGroup> list) {
        super(context, str, itemGroup, list);
    }
}
