/*
 * Supplies the site-specific extractor for a FallbackExtractor: the constructor only forwards its
 * arguments, and createClientExtractor builds an XnxxVideoExtractor from the inherited context and
 * argument with the label "xnxx".
 */
package extractor.xnxx;

import android.content.Context;

import java.util.List;

import app.extractor.FallbackExtractor;
import app.extractor.PostPickerExtractor;
import app.media3.ItemGroup;

public class XnxxExtractorProvider extends FallbackExtractor {

    public XnxxExtractorProvider(Context context, String argument, ItemGroup itemGroup, List<ItemGroup> itemGroups) {
        super(context, argument, itemGroup, itemGroups);
    }

    @Override
    public PostPickerExtractor createClientExtractor() {
        return new XnxxVideoExtractor(this.context, this.argument, "xnxx");
    }
}
