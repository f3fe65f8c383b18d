package solrovik;

import android.content.Context;

import java.util.List;

import app.extractor.FallbackExtractor;
import app.extractor.PostPickerExtractor;

import app.media3.ItemGroup;

/**
 * Creates the Facebook-free SolroVik extractor for each request, reusing this factory's context
 * and PlaylistSession.
 */
public class SolroVikExtractorFactory extends FallbackExtractor {
    public SolroVikExtractorFactory(Context context, String PlaylistSession, ItemGroup siteInfo, List<ItemGroup> siteInfoList) {
        super(context, PlaylistSession, siteInfo, siteInfoList);
    }

    @Override
    public PostPickerExtractor createClientExtractor() {
        // The label "SolroVik" is passed on and ends up on the Media built by the extractor.
        return new SolroVikExtractor(context, argument, "SolroVik");
    }
}
