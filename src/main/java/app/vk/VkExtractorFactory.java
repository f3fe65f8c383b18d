/*
 * A FallbackExtractor whose client extractor is a VkVideoExtractor, built from the inherited
 * context and argument with the label "VK".
 */
package app.vk;

import android.content.Context;

import java.util.List;

import app.extractor.FallbackExtractor;
import app.extractor.PostPickerExtractor;

import app.media3.ItemGroup;

public class VkExtractorFactory extends FallbackExtractor {
    public VkExtractorFactory(Context context, String url, ItemGroup group, List<ItemGroup> groups) {
        super(context, url, group, groups);
    }

    @Override
    public PostPickerExtractor createClientExtractor() {
        return new VkVideoExtractor(context, argument, "VK");
    }
}
