/*
 * Gives FallbackExtractor its client-side extractor for this site: each createClientExtractor call
 * builds a new GallaNexExtractor from the inherited context and argument, labelled "gallanex".
 */
package gallanex.extractor;

import android.content.Context;

import java.util.List;

import app.extractor.FallbackExtractor;
import app.extractor.PostPickerExtractor;

import app.media3.ItemGroup;

public class GallaNexFactory extends FallbackExtractor {
    public GallaNexFactory(Context context, String url, ItemGroup group, List<ItemGroup> groups) {
        super(context, url, group, groups);
    }

    @Override
    public PostPickerExtractor createClientExtractor() {
        return new GallaNexExtractor(context, argument, "gallanex");
    }
}
