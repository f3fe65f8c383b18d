/*
 * Declares the feed operations a list of Target items must support: clearAll, header and banner
 * updates, and replacing items from FeedItem data.
 */
package ui.feed;

import java.util.List;

import app.deeplink2.AdConfig;
import app.message.SubscriptionLists;
import app.message.Target;
import app.model.FeedItem;
import app.ui.adapter.ItemList;

public interface FeedList extends ItemList<Target> {
    void clearAll();

    void updateHeader(SubscriptionLists feed);

    void replaceItems(boolean flag, List<FeedItem> feed);

    void updateBanner(AdConfig config);
}
