/*
 * Supplies the FallbackExtractor hook with a new AcFunExtractor built from this factory's context
 * and argument, using the label "acfun".
 */
package extractor.acfun;

import android.content.Context;

import java.util.List;

import app.extractor.FallbackExtractor;
import app.extractor.PostPickerExtractor;

import app.media3.ItemGroup;

public class AcFunExtractorFactory extends FallbackExtractor {
    public AcFunExtractorFactory(Context context1, String configArgument, ItemGroup providerName, List<ItemGroup> configs) {
        super(context1, configArgument, providerName, configs);
    }

    @Override
    public PostPickerExtractor createClientExtractor() {
        return new AcFunExtractor(context, argument, "acfun");
    }
}
