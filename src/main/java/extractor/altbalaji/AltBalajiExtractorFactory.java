/*
 * Implements the FallbackExtractor hook by handing context, argument and configs to a new
 * AltBalajiExtractor labelled "AltBalaji".
 */
package extractor.altbalaji;

import android.content.Context;

import java.util.List;

import app.extractor.FallbackExtractor;
import app.extractor.PostPickerExtractor;

import app.media3.ItemGroup;

public class AltBalajiExtractorFactory extends FallbackExtractor {
    public AltBalajiExtractorFactory(Context context, String address, ItemGroup config, List<ItemGroup> defConfigs) {
        super(context, address, config, defConfigs);
    }

    @Override
    public PostPickerExtractor createClientExtractor() {
        return new AltBalajiExtractor(context, argument, configs, "AltBalaji");
    }
}
