/*
 * Fallback entry whose client extractor is a BrightCoveExtractor for the same URL, labelled
 * "BrightCoveNew"; the item group and the fallback list go to FallbackExtractor unchanged.
 */
package extractor.brightcove;

import android.content.Context;

import java.util.List;

import app.extractor.FallbackExtractor;
import app.extractor.PostPickerExtractor;

import app.media3.ItemGroup;

public class BrightCoveNewFactory extends FallbackExtractor {

    public BrightCoveNewFactory(Context context, String url, ItemGroup itemGroup, List<ItemGroup> fallbackList) {
        super(context, url, itemGroup, fallbackList);
    }

    @Override
    public PostPickerExtractor createClientExtractor() {
        return new BrightCoveExtractor(this.context, this.argument, "BrightCoveNew");
    }

}
