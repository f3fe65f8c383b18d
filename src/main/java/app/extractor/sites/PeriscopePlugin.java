/*
 * Registers Periscope with FallbackExtractor, supplying as the client extractor a
 * PeriscopeExtractor built on the same context and argument and labelled "Periscope".
 */
package app.extractor.sites;

import android.content.Context;

import java.util.List;

import app.extractor.FallbackExtractor;
import app.extractor.PostPickerExtractor;

import app.media3.ItemGroup;

public class PeriscopePlugin extends FallbackExtractor {

    public PeriscopePlugin(Context ctx, String videoId, ItemGroup lvlCode_groupItem, List<ItemGroup> lvlCodes_groupItems) {
        super(ctx, videoId, lvlCode_groupItem, lvlCodes_groupItems);
    }

    @Override
    public PostPickerExtractor createClientExtractor() {
        return new PeriscopeExtractor(context, argument, "Periscope");
    }
}
