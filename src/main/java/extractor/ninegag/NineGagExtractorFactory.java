/*
 * Supplies the 9GAG client-side extractor to FallbackExtractor: a NineGagExtractor for the same
 * URL, labelled 9Gag.
 */
package extractor.ninegag;

import android.content.Context;

import java.util.List;

import app.extractor.FallbackExtractor;
import app.extractor.PostPickerExtractor;

import app.media3.ItemGroup;

public class NineGagExtractorFactory extends FallbackExtractor {
    public NineGagExtractorFactory(Context context, String url, ItemGroup itemGroup, List<ItemGroup> itemGroups) {
        super(context, url, itemGroup, itemGroups);
    }

    @Override
    public PostPickerExtractor createClientExtractor() {
        return new NineGagExtractor(context,argument, "9Gag");
    }
}
