package tiktok;

import android.content.Context;

import java.util.List;

import alvabex.AlvabexExtractor;

import app.media3.ItemGroup;

/**
 * The page is read as an Open Graph page, as {@link AlvabexExtractor} reads it.
 */
public class DouYinTask extends AlvabexExtractor {
    public DouYinTask(Context context, String url, String label, List<ItemGroup> configs) {
        super(context, url, label, configs);
    }
}
