/*
 * Searches a directory tree for entries whose names match a query, under the settings held in a
 * SearchOptions. search stores the query and then walks the tree from the configured root, either
 * on the calling thread or on an AsyncTask running on the shared thread pool. searchDirectory
 * lists each directory, tests every entry with matchesFilter, appends hits to the results list and
 * recurses into subdirectories. The query field and the results list are shared by every search
 * started on one instance.
 */
package filesearch;

import android.os.AsyncTask;

import app.file.DocumentFile;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import app.util2.Logger2;

public class FileSearcher {

    private final String tag = "FileSearch";

    private String query;

    /**
     * Results are never cleared here, so hits from earlier searches stay in the list. The
     * copy-on-write list lets a reader iterate it while a background task is still appending.
     */
    private List<DocumentFile> results = new CopyOnWriteArrayList<>();
    private SearchTask searchTask;
    private SearchOptions config;
    private boolean searching = false;

    public FileSearcher(SearchOptions options, SearchListener listener) {
        config = options;
    }

    public interface SearchListener {

    }

    /**
     * Applies three tests in order: entry type, then name against the query, then hidden state.
     * Any mode number not handled below skips that test. Modes 1 to 3 call methods on the query,
     * so it must be non-null.
     */
    private boolean matchesFilter(DocumentFile file) {
        switch (config.getTypeFilterMode()) {
            // files only
            case 3:
                if (!file.isDirectory()) {

                } else {
                    return false;
                }
                break;
            // directories only
            case 2:
                if (file.isDirectory()) {

                } else {
                    return false;
                }
                break;
        }
        // Example with query "log" and name "Catalog.txt": mode 1 fails, and mode 2 without match
        // case passes because "catalog.txt" contains "log".
        switch (config.getNameMatchMode()) {
            // exact name
            case 1:
                if (!config.isMatchCase()) {
                    if (!getQuery().equalsIgnoreCase(file.getName())) {
                        return false;
                    }
                } else if (getQuery().equals(file.getName())) {

                } else {
                    return false;
                }

                break;
            // name contains query
            case 2:

                if (!config.isMatchCase()) {
                    if (!file.getName().toLowerCase().contains(getQuery().toLowerCase())) {
                        return false;
                    }
                } else if (file.getName().contains(getQuery())) {

                } else {
                    return false;
                }
                break;
            // regular expression
            case 3:
                // The pattern is compiled again for every listed entry. An invalid pattern matches
                // no entry.
                try {
                    if (!config.isMatchCase()) {
                        // find() accepts a match anywhere in the name, so "log" matches
                        // "catalog.txt" unless the pattern itself is anchored with ^ or $.
                        if (!Pattern.compile(getQuery(), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(file.getName()).find()) {
                            return false;
                        }
                    } else if (Pattern.compile(getQuery()).matcher(file.getName()).find()) {

                    } else {
                        return false;
                    }
                } catch (PatternSyntaxException e) {
                    return false;
                }
                break;
        }
        // Hidden entries are rejected unless the options allow them, even if every earlier test
        // passed.
        return config.isShowHidden() || !file.isHidden();

    }


    /**
     * Walks the tree depth first. Hits found in a directory and in its subdirectories are added in
     * listing order. With stop-at-first set, the walk unwinds as soon as the list holds any entry.
     */
    private void searchDirectory(DocumentFile directory) {
        if (config.isStopAtFirst() && results.size() > 0) return;
        // With skip-denied turned off, hidden directories are not entered at all. This includes
        // the root.
        if (directory.isDirectory() && !config.isSkipDenied() && directory.isHidden()) {
            return;
        }
        if (searching)
            return;

        if (directory.isDirectory()) {
            Logger2.log(tag, "Searching directory ... " + directory.getAbsolutePath());
        } else {
            return;
        }
        // Unreadable or unlistable directories are logged and skipped, so the loop below never
        // iterates a null listing.
        if (!directory.canRead() || directory.listDocuments() == null) {
            Logger2.log(tag, directory.getAbsolutePath() + "Permission Denied");
            return;
        }
        for (DocumentFile file : directory.listDocuments()) {
            // A matching directory is added and then also descended into by the next check. The
            // exception is stop-at-first, where the break comes before the recursion.
            if (matchesFilter(file)) {
                results.add(file);
                // The break leaves only this directory's loop. Enclosing loops stop when the
                // recursive call returns with a hit.
                if (config.isStopAtFirst()) {
                    break;
                }
            }
            if (file.isDirectory()) {
                searchDirectory(file);
                if (config.isStopAtFirst() && results.size() > 0) {
                    break;
                }
            }
        }
    }


    private class SearchTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            searchDirectory(config.getRootDir());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }


    public void setQuery(String query) {
        this.query = query;
    }

    /**
     * Returns the live shared list, not a copy.
     */
    public List<DocumentFile> getResults() {
        return results;
    }

    public String getQuery() {
        return query;
    }

    /**
     * With blocking true, the whole walk runs on the caller's thread before this returns.
     * Otherwise it returns at once and results fill in as the task runs.
     */
    public void search(String query, boolean blocking) {
        Logger2.log(tag, "Searching for : " + query);
        setQuery(query);
        if (blocking) {
            searchDirectory(config.getRootDir());
        } else {
            searchTask = new SearchTask();
            // The thread-pool executor lets several searches run at the same time. They share the
            // query field and the result list, so a later call changes the query that an earlier
            // task is still reading.
            searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
