/*
 * Contract for a paged, searchable history list, with a nested provider that supplies the
 * HistoryDao, or null.
 */
package history.paging;

import java.util.List;

import history.data.HistoryDao;
import history.data.HistoryItem;

public interface PagedSource {

    void reload(int oldSize, String error);

    List<HistoryItem> nextPage();

    int getCount();

    void setQuery(String query);

    void cancel();

    void onDestroy();

    interface HistoryDaoProvider {
        HistoryDao getDao();
    }
}
