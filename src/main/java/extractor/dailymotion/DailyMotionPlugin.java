/*
 * Plugs Dailymotion into the fallback extraction framework by supplying a DailyMotionExtractor
 * built from this plugin's context and URL, with "DailyMotion" as its app id.
 */
package extractor.dailymotion;

import android.content.Context;

import java.util.List;

import app.extractor.FallbackExtractor;
import app.extractor.PostPickerExtractor;

import app.media3.ItemGroup;

public class DailyMotionPlugin extends FallbackExtractor {
    public DailyMotionPlugin(Context context, String url, ItemGroup itemGroup, List<ItemGroup> itemGroups) {
        super(context, url, itemGroup, itemGroups);
    }

    @Override
    public PostPickerExtractor createClientExtractor() {
        return new DailyMotionExtractor(context, argument, "DailyMotion");
    }
}
