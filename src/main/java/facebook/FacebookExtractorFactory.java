/*
 * Gives FallbackExtractor a FacebookExtractor labelled Facebook for this factory's context and
 * argument each time createClientExtractor is called.
 */
package facebook;

import android.content.Context;

import java.util.List;

import app.extractor.FallbackExtractor;
import app.extractor.PostPickerExtractor;

import app.media3.ItemGroup;

public class FacebookExtractorFactory extends FallbackExtractor {
    public FacebookExtractorFactory(Context context, String PlaylistSession, ItemGroup siteInfo, List<ItemGroup> siteInfoList) {
        super(context, PlaylistSession, siteInfo, siteInfoList);
    }

    @Override
    public PostPickerExtractor createClientExtractor() {
        return new FacebookExtractor(context, argument, "Facebook");
    }
}
