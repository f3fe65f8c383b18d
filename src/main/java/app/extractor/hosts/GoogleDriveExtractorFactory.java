/*
 * Creates a GoogleDriveExtractor for the URL with the fixed label "GoogleDrive".
 */
package app.extractor.hosts;

import android.content.Context;

import java.util.List;

import app.extractor.FallbackExtractor;
import app.extractor.PostPickerExtractor;
import app.media3.ItemGroup;

public class GoogleDriveExtractorFactory extends FallbackExtractor {
    public GoogleDriveExtractorFactory(Context context, String url, ItemGroup site, List<ItemGroup> configs) {
        super(context, url, site, configs);
    }

    @Override
    public PostPickerExtractor createClientExtractor() {
        return new GoogleDriveExtractor(context, argument, "GoogleDrive", configs);
    }
}
