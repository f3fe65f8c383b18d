/*
 * Connects VineExtractor to FallbackExtractor: createClientExtractor builds one from the inherited
 * context and argument URL with "Vine" as its third argument, and the constructor only forwards
 * its parameters.
 */
package vine;

import android.content.Context;

import java.util.List;

import app.extractor.FallbackExtractor;
import app.extractor.PostPickerExtractor;
import app.media3.ItemGroup;

public class VineExtractorFactory extends FallbackExtractor {
    public VineExtractorFactory(Context context, String url, ItemGroup group, List<ItemGroup> extractors) {
        super(context, url, group, extractors);
    }

    @Override
    public PostPickerExtractor createClientExtractor() {
        return new VineExtractor(context, argument, "Vine");
    }
}
