/*
 * Provides the client extractor for this fallback factory: createClientExtractor passes the
 * inherited context and URL argument to a TedExtractor labelled Ted.
 */
package ted;

import android.content.Context;

import java.util.List;

import app.extractor.PostPickerExtractor;
import app.extractor.FallbackExtractor;

import app.media3.ItemGroup;

public class TedFactory extends FallbackExtractor {

    public TedFactory(Context context, String url, ItemGroup id, List<ItemGroup> availableIds) {
        super(context, url, id, availableIds);
    }

    @Override
    public PostPickerExtractor createClientExtractor() {
        return new TedExtractor(context, argument, "Ted");
    }
}
