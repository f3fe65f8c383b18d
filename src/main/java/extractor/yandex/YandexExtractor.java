package extractor.yandex;

import android.content.Context;

import alvabex.AlvabexExtractor;

/**
 * The page is read as an Open Graph page, as {@link AlvabexExtractor} reads it.
 */
public class YandexExtractor extends AlvabexExtractor {
    public YandexExtractor(Context context, String url, String label) {
        super(context, url, label);
    }
}
