/*
 * Supplies TikTokExtractor, labelled tiktok, as the client extractor for the fallback base,
 * passing on its context, argument and configs.
 */
package tiktok;

import android.content.Context;

import java.util.List;

import app.extractor.FallbackExtractor;
import app.extractor.PostPickerExtractor;
import app.media3.ItemGroup;

public class TikTokExtractorFactory extends FallbackExtractor {
  public TikTokExtractorFactory(Context context, String argument, ItemGroup media, List<ItemGroup> configs) {
    super(context, argument, media, configs);
  }

  @Override
  public PostPickerExtractor createClientExtractor() {
    return new TikTokExtractor(context, argument, "tiktok", configs);
  }
}
