/*
 * Factory hook for the fallback base class: builds a VootExtractor from the base class's context
 * and argument, with the fixed title Voot.
 */
package voot;

import android.content.Context;

import java.util.List;

import app.extractor.FallbackExtractor;
import app.extractor.PostPickerExtractor;

import app.media3.ItemGroup;

public class VootExtractorFactory extends FallbackExtractor {
    public VootExtractorFactory(Context context, String url, ItemGroup providerList, List<ItemGroup> allProvs) {
        super(context, url, providerList, allProvs);
    }

    @Override
    public PostPickerExtractor createClientExtractor() {
        return new VootExtractor(context, argument, "Voot");
    }
}
