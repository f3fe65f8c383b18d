/*
 * Supplies `CctvVideoExtractor` as the client extractor for the fallback base. It forwards the
 * constructor arguments unchanged and labels the site "CCTV".
 */
package app.cctv;

import android.content.Context;

import java.util.List;

import app.extractor.FallbackExtractor;
import app.extractor.PostPickerExtractor;
import app.media3.ItemGroup;

public class CctvProvider extends FallbackExtractor
{
    public CctvProvider(Context context, String url, ItemGroup type, List<ItemGroup> types) {
        super(context, url, type, types);
    }

    @Override
    protected PostPickerExtractor createClientExtractor() {
        return new CctvVideoExtractor(context, argument, "CCTV");
    }
}
