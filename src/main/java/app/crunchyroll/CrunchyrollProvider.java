/*
 * Supplies `CrunchyrollVideoExtractor` as the client extractor for the fallback base. It forwards
 * the constructor arguments unchanged and uses the site name "crunchyroll".
 */
package app.crunchyroll;

import android.content.Context;

import java.util.List;

import app.extractor.FallbackExtractor;
import app.extractor.PostPickerExtractor;
import app.media3.ItemGroup;

public class CrunchyrollProvider extends FallbackExtractor
{
    public CrunchyrollProvider(Context context, String url, ItemGroup type, List<ItemGroup> types) {
        super(context, url, type, types);
    }

    @Override
    public PostPickerExtractor createClientExtractor() {
        return new CrunchyrollVideoExtractor(context, argument, "crunchyroll");
    }
}
