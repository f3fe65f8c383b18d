/*
 * Connects IMDb videos to FallbackExtractor: the constructor passes its arguments through
 * unchanged, and createClientExtractor builds an ImdbVideoExtractor from the stored context and
 * argument.
 */
package app.imdb;

import android.content.Context;

import java.util.List;

import app.extractor.FallbackExtractor;
import app.extractor.PostPickerExtractor;

import app.media3.ItemGroup;

public class ImdbPlugin extends FallbackExtractor {

  public ImdbPlugin(Context context, String str, ItemGroup onRequestCallbacks, List<ItemGroup> decoderEvent) {
    super(context, str, onRequestCallbacks, decoderEvent);
  }

  @Override
  public PostPickerExtractor createClientExtractor() {
    return new ImdbVideoExtractor(context, argument, "Imdb");
  }
}
