/*
 * Contract that FeedItemList fulfils: refresh checked state, insert a header item, and append feed
 * cards with their channel.
 */
package app.ui.list4;

import java.util.List;

import app.feed.FeedCard;
import app.media3.Channel;

import model2.TaskArgument;
import model2.UploadTaskInfo;

public interface ItemListListener extends app.ui.adapter.ItemList<TaskArgument> {
    void refreshCheckedState();

    void insertHeader(UploadTaskInfo header);

    void addItems(Channel channelWrapper, List<FeedCard> sections);
}
