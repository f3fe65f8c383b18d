/*
 * Each createClientExtractor call builds a fresh BrimeToExtractor from the provider's inherited
 * context and argument fields. The constructor only hands its inputs to FallbackExtractor.
 */
package brimeto;

import android.content.Context;

import java.util.List;

import app.extractor.FallbackExtractor;
import app.extractor.PostPickerExtractor;

import app.media3.ItemGroup;

/**
 * Provider whose client extractor is a BrimeToExtractor with plugin name "BrimeTo".
 */
public class BrimeToProvider extends FallbackExtractor {

    public BrimeToProvider(Context context, String url, ItemGroup group, List<ItemGroup> groups) {
        super(context, url, group, groups);
    }

    @Override
    public PostPickerExtractor createClientExtractor() {
        return new BrimeToExtractor(context, argument, "BrimeTo");
    }
}
