/*
 * Plugs the host extractor into the fallback flow: createClientExtractor hands back a
 * StreamangoExtractor built from this provider's context and link, tagged "streamango".
 */
package app.extractor.hosts;

import android.content.Context;

import java.util.List;

import app.extractor.FallbackExtractor;
import app.extractor.PostPickerExtractor;

import app.media3.ItemGroup;

public class StreamangoProvider extends FallbackExtractor {
    public StreamangoProvider(Context mainRef, String mediaLink, ItemGroup group, List<ItemGroup> mediaFiles) {
        super(mainRef, mediaLink, group, mediaFiles);
    }

    @Override
    public PostPickerExtractor createClientExtractor() {
        return new StreamangoExtractor(context, argument, "streamango");
    }
}
