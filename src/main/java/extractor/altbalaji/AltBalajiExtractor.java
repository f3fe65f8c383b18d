/*
 * Checks the argument against a pattern that captures a type of episode, show or media and a
 * numeric id. For example, a path ending "/show/123" gives type "show" and id "123".
 */
package extractor.altbalaji;

import android.content.Context;

import com.dalmera.extractorplugin.internal.model.ExtractionError;

import java.util.List;

import app.extractor.PostPickerExtractor;

import named.regex.NamedMatchResult;
import named.regex.NamedPattern;

import app.media3.ItemGroup;
import app.media3.LoginResult;

public class AltBalajiExtractor extends PostPickerExtractor {
    private static final NamedPattern urlPattern = NamedPattern.compile("(?:https?://)?(?:[^\\.]*\\.)?altbalaji.com.*?(?<type>(?:episode)|(?:show)|(?:media))/(?<id>\\d+)");

    public AltBalajiExtractor(Context context, String address, List<ItemGroup> configs, String host) {
        super(context, address, host, configs);
    }

    @Override
    protected LoginResult computeResult() {
        // The URL is matched, but the result is always reported as a failure
        NamedMatchResult matcher = urlPattern.matcher(argument);
        // The boolean from find() and the captured groups are not read.
        matcher.find();
        return new LoginResult(new ExtractionError(8));
    }
}
