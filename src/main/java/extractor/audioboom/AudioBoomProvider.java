/*
 * Hooks AudioBoomExtractor into FallbackExtractor: the constructor passes its arguments straight
 * to the base class, and the public createClientExtractor builds an AudioBoomExtractor from the
 * stored context and argument, labelled "AudioBoom".
 */
package extractor.audioboom;

import android.content.Context;

import java.util.List;

import app.extractor.FallbackExtractor;
import app.extractor.PostPickerExtractor;

import app.media3.ItemGroup;

public class AudioBoomProvider extends FallbackExtractor {

    public AudioBoomProvider(Context context, String url, ItemGroup itemGroup,
                             List<ItemGroup> list) {
        super(context, url, itemGroup, list);
    }

    @Override
    public PostPickerExtractor createClientExtractor() {
        return new AudioBoomExtractor(this.context, this.argument, "AudioBoom");
    }
}
