/*
 * Provides the client extractor for this fallback factory: createClientExtractor builds a
 * NaverExtractor from the inherited context and URL argument, labelled NaverTv.
 */
package extractor.naver;

import android.content.Context;

import java.util.List;

import app.extractor.FallbackExtractor;
import app.extractor.PostPickerExtractor;

import app.media3.ItemGroup;

public class NaverTvFactory extends FallbackExtractor {

    public NaverTvFactory(Context context, String url, ItemGroup id, List<ItemGroup> availableIds) {
        super(context, url, id, availableIds);
    }

    @Override
    public PostPickerExtractor createClientExtractor() {
        return new NaverExtractor(context, argument, "NaverTv");
    }
}
