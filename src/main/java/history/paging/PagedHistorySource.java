/*
 * Pages through history rows 20 at a time for a list, keeping the search text, the matching count
 * and the next offset. setQuery resets the offset and recounts, nextPage fetches and advances, and
 * reload deletes one url and recounts. DAO calls are skipped when the provider returns null.
 */
package history.paging;

import java.util.ArrayList;
import java.util.List;


import history.data.HistoryDao;
import history.data.HistoryItem;
import app.util2.AppUtils;

public class PagedHistorySource implements PagedSource {
    private PagedSource.HistoryDaoProvider provider;
    private int count, offset;

    private String query = "";

    public PagedHistorySource(PagedSource.HistoryDaoProvider historyDaoProvider) {
        provider = historyDaoProvider;
        HistoryDao dao = provider.getDao();
        if (dao != null) {
            count = dao.countMatching(null);
        }
    }

    @Override
    public void reload(int oldSize, String item) {
        // Leaves the offset unchanged, and oldSize is not read.
        if (provider.getDao() != null) {
            provider.getDao().deleteByUrl(item);
            count = provider.getDao().countMatching(query);
        }
    }

    @Override
    public List<HistoryItem> nextPage() {
        List<HistoryItem> data = new ArrayList<>();
        // With a count of 45, calls fetch offsets 0, 20 and 40; the fourth call sees offset 60 and
        // returns empty.
        if (offset >= count) {
            return data;
        }
        if (provider.getDao() != null) {
            data = provider.getDao().queryPage(offset, 20, query);
            offset = offset + 20;
        }
        return data;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public void setQuery(String query) {
        this.query = AppUtils.StringUtils.normalize(query);
        this.offset = 0;
        HistoryDao dao = provider.getDao();
        if (dao != null) {
            count = dao.countMatching(this.query);
        }
    }

    @Override
    public void cancel() {
        count = 0;
        offset = 0;
        query = "";
    }

    @Override
    public void onDestroy() {
    }
}
