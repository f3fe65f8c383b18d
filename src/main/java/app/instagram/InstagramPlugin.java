/*
 * Connects Instagram to FallbackExtractor: the constructor passes its arguments through unchanged,
 * and createClientExtractor returns an InstagramExtractor built from the stored context and
 * argument.
 */
package app.instagram;

import android.content.Context;

import java.util.List;

import app.extractor.FallbackExtractor;
import app.extractor.PostPickerExtractor;

import app.media3.ItemGroup;

import com.dalmera.extractorplugin.internal.api.ie_api.instagram.InstagramExtractor;

public class InstagramPlugin extends FallbackExtractor {

  public InstagramPlugin(Context context, String str, ItemGroup onRequestCallbacks, List<ItemGroup> decoderEvent) {
    super(context, str, onRequestCallbacks, decoderEvent);
  }

  @Override
  public PostPickerExtractor createClientExtractor() {
    // The display name "Instagram" is passed to the extractor with the stored link argument.
    return new InstagramExtractor(context, argument, "Instagram");
  }
}
