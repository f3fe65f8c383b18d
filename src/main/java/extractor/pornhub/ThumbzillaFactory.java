/*
 * Builds a PornhubExtractor labelled "Thumbzilla" for the current argument; that extractor's URL
 * pattern also accepts thumbzilla video paths.
 */
package extractor.pornhub;

import android.content.Context;

import java.util.List;

import app.extractor.FallbackExtractor;
import app.extractor.PostPickerExtractor;

import app.media3.ItemGroup;

public class ThumbzillaFactory extends FallbackExtractor {


    public ThumbzillaFactory(Context context, String query, ItemGroup instanceGroup, List<ItemGroup> parsedInstances) {
        super(context, query, instanceGroup, parsedInstances);
    }

    @Override
    public PostPickerExtractor createClientExtractor() {
        return new PornhubExtractor(context, argument, "Thumbzilla");
    }
}
