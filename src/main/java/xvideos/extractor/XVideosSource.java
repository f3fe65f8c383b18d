/*
 * Supplies the page extractor for this source: createClientExtractor passes the source's context
 * and address to a new XVideosExtractor labelled "XVideos", creating a fresh instance on each
 * call.
 */
package xvideos.extractor;

import android.content.Context;

import java.util.List;

import app.extractor.FallbackExtractor;
import app.extractor.PostPickerExtractor;

import app.media3.ItemGroup;

public class XVideosSource extends FallbackExtractor {
    public XVideosSource(Context context, String url, ItemGroup group, List<ItemGroup> relatedGroups) {
        super(context, url, group, relatedGroups);
    }

    @Override
    public PostPickerExtractor createClientExtractor() {
        return new XVideosExtractor(this.context, this.argument, "XVideos");
    }
}
