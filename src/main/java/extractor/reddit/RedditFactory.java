/*
 * Hands the FallbackExtractor flow a RedditExtractor for the current argument, labelled "Reddit".
 */
package extractor.reddit;

import android.content.Context;

import java.util.List;

import app.extractor.FallbackExtractor;
import app.extractor.PostPickerExtractor;

import app.media3.ItemGroup;

public class RedditFactory extends FallbackExtractor {


    public RedditFactory(Context context, String query, ItemGroup instanceGroup, List<ItemGroup> parsedInstances) {
        super(context, query, instanceGroup, parsedInstances);
    }

    @Override
    public PostPickerExtractor createClientExtractor() {
        return new RedditExtractor(context, argument, "Reddit");
    }
}
