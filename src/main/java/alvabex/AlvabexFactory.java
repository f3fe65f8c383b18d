package alvabex;

import android.content.Context;

import java.util.List;

import app.extractor.FallbackExtractor;
import app.extractor.PostPickerExtractor;

import app.media3.ItemGroup;

/**
 * Fallback factory whose client extractor handles the URL under the "alvabex" label.
 */
public class AlvabexFactory extends FallbackExtractor {

    public AlvabexFactory(Context context, String url, ItemGroup id, List<ItemGroup> availableIds) {
        super(context, url, id, availableIds);
    }

    @Override
    public PostPickerExtractor createClientExtractor() {
        // The factory's context and URL are passed through unchanged.
        return new AlvabexExtractor(context, argument, "alvabex");
    }
}
