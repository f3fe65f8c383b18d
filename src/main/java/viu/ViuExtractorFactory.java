/*
 * Factory hook for the fallback base class: builds a ViuExtractor from the base class's context
 * and argument, with the fixed title Viu.
 */
package viu;

import android.content.Context;

import java.util.List;

import app.extractor.FallbackExtractor;
import app.extractor.PostPickerExtractor;

import app.media3.ItemGroup;

public class ViuExtractorFactory extends FallbackExtractor {
    public ViuExtractorFactory(Context context, String url, ItemGroup providerList, List<ItemGroup> allProvs) {
        super(context, url, providerList, allProvs);
    }

    @Override
    public PostPickerExtractor createClientExtractor() {
        return new ViuExtractor(context, argument, "Viu");
    }
}
