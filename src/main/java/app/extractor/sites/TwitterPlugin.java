/*
 * Registers Twitter with FallbackExtractor. It supplies no server-side job, and its client
 * extractor is a TwitterExtractor built on the same context and argument and labelled "Twitter".
 */
package app.extractor.sites;

import android.content.Context;

import java.util.List;

import app.extractor.FallbackExtractor;
import app.extractor.PostPickerExtractor;

import app.task3.AsyncJob;

import app.media3.ItemGroup;
import app.media3.LoginResult;

import com.dalmera.extractorplugin.internal.api.ie_api.twitter.TwitterExtractor;

public class TwitterPlugin extends FallbackExtractor {

    public TwitterPlugin(Context ctx, String videoId, ItemGroup lvlCode_groupItem, List<ItemGroup> lvlCodes_groupItems) {
        super(ctx, videoId, lvlCode_groupItem, lvlCodes_groupItems);
    }

    @Override
    protected AsyncJob<String, LoginResult> createServerExtractor() {
        return null;
    }

    @Override
    public PostPickerExtractor createClientExtractor() {
        return new TwitterExtractor(context, argument, "Twitter");
    }


}
