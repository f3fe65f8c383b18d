/*
 * Each createClientExtractor call builds a fresh RenritecExtractor from the provider's inherited
 * context and argument fields. The constructor only hands its inputs to FallbackExtractor.
 */
package renritec;

import android.content.Context;

import java.util.List;

import app.extractor.FallbackExtractor;
import app.extractor.PostPickerExtractor;

import app.media3.ItemGroup;

/**
 * Provider whose client extractor is a RenritecExtractor with plugin name "Renritec".
 */
public class RenritecProvider extends FallbackExtractor {

    public RenritecProvider(Context context, String url, ItemGroup group, List<ItemGroup> groups) {
        super(context, url, group, groups);
    }

    @Override
    public PostPickerExtractor createClientExtractor() {
        return new RenritecExtractor(context, argument, "Renritec");
    }
}
