/*
 * Supplies a default option and loads the list items under it asynchronously, reporting them
 * through ResultCallback.
 */
package search.source;

import java.util.List;

import app.list.option.Option;
import app.list4.ListItem;

public interface SearchDataSource {

    Option getDefaultItem();

    void load(ResultCallback callback);

    interface ResultCallback {
        void onLoaded(Option group, List<ListItem> extraSettingsItems);
    }

}
