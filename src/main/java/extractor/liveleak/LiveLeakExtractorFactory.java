/*
 * Supplies LiveLeakExtractor as the client extractor for FallbackExtractor, passing on the
 * inherited context and argument with the fixed source label "LiveLeak".
 */
package extractor.liveleak;

import android.content.Context;

import java.util.List;

import app.extractor.FallbackExtractor;
import app.extractor.PostPickerExtractor;

import app.media3.ItemGroup;

public class LiveLeakExtractorFactory extends FallbackExtractor {
    public LiveLeakExtractorFactory(Context context, String link, ItemGroup claim, List<ItemGroup> subChallenges) {
        super(context, link, claim, subChallenges);
    }

    @Override
    public PostPickerExtractor createClientExtractor() {
        return new LiveLeakExtractor(context, argument, "LiveLeak");
    }
}
