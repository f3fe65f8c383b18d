/*
 * Supplies the extractor for a fallback extractor: createClientExtractor builds an
 * OpenloadExtractor with the same context and argument and the label "openload", and the group
 * lists go only to the superclass.
 */
package app.extractor.hosts;

import android.content.Context;

import java.util.List;

import app.extractor.FallbackExtractor;
import app.extractor.PostPickerExtractor;

import app.media3.ItemGroup;

public class OpenloadResolverFactory extends FallbackExtractor {
    public OpenloadResolverFactory(Context context, String argument, ItemGroup group, List<ItemGroup> otherGroups) {
        super(context, argument, group, otherGroups);
    }

    @Override
    public PostPickerExtractor createClientExtractor() {
        return new OpenloadExtractor(context, argument, "openload");
    }
}
