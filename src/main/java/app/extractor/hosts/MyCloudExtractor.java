/*
 * Supplies the fallback extractor for "mycloud" links, delegating the actual work to an
 * MCloudExtractor.
 */
package app.extractor.hosts;

import android.content.Context;

import java.util.List;

import app.extractor.FallbackExtractor;
import app.extractor.PostPickerExtractor;

import app.media3.ItemGroup;

public class MyCloudExtractor extends FallbackExtractor {
    public MyCloudExtractor(Context context, String url, ItemGroup parentGroup, List<ItemGroup> groups) {
        super(context, url, parentGroup, groups);
    }

    @Override
    public PostPickerExtractor createClientExtractor() {
        // Passes this extractor's argument on unchanged with the fixed source name "mycloud".
        return new MCloudExtractor(context, argument, "mycloud");
    }
}
