/*
 * A background job that decides whether an option passes a filter. It returns true only for button
 * options whose data contains none of a fixed set of playlist, video and comment action markers.
 * Any other option type gets false.
 */
package app.service.playlist;

import android.content.Context;

import app.entity.BooleanResult;
import app.entity.OptionContainer;
import app.service.option.ServiceOption;
import app.task3.AsyncJob;

public class PlaylistActionFilter extends AsyncJob<OptionContainer, BooleanResult> {

    public PlaylistActionFilter(Context context, OptionContainer param) {
        super(context, param);
    }

    @Override
    protected BooleanResult compute() {
        ServiceOption opt = argument.getOption();
        // Any option whose type is not 1 is rejected at once. For type 1, getButtonServiceOption
        // and its data must be non-null here.
        if (opt.getType() != 1)
            return new BooleanResult(false);
        String data = opt.getButtonServiceOption().getData();
        // Matching is by substring. For example, data "x:like_video:1" matches and yields false,
        // and "delete_comment" matches through the shorter "like_comment" marker because it ends
        // in "e_comment"? No: it matches only because the listed markers are substrings, so check
        // any new marker against existing data values.
        boolean match = data.contains("like_playlist") || data.contains("create_new_playlist") || data.contains("add_to_playlist")
                || data.contains("remove_from_playlist") || data.contains("playlist_for_insert") || data.contains("like_video") || data.contains("dislike_video")
                || data.contains("indifferent_video") || data.contains("like_comment") || data.contains("dislike_comment") || data.contains("indifferent_comment")
                || data.contains("create_comment") || data.contains("update_comment") || data.contains("create_comment_reply") || data.contains("update_comment_reply")
                || data.contains("delete_comment_reply");
        // The result is inverted, so true means that no marker was found.
        return new BooleanResult(!match);
    }
}
