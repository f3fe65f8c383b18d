/*
 * Holds the settings read by FileSearcher. Instances come only from the nested Builder, which
 * creates one object up front and hands that same object back from build. The defaults are
 * exact-name matching, any entry type, case-sensitive, hidden entries excluded and the external
 * storage directory as root. Only the root, the two modes and stop-at-first have builder setters.
 * Match case, show hidden and skip denied keep their defaults.
 */
package filesearch;

import android.os.Environment;

import app.clip.CrashReporter;

import app.file.DocumentFile;

public class SearchOptions {

    private SearchOptions() {

    }

    // 1 = exact name, 2 = name contains query, 3 = regular expression
    private int nameMatchMode = 1;
    // 1 = any entry, 2 = directories only, 3 = files only
    private int typeFilterMode = 1;
    private boolean showHidden = false;
    private boolean stopAtFirst = false;
    private boolean matchCase = true;
    private boolean skipDenied = true;


    public boolean isMatchCase() {
        return matchCase;
    }

    /**
     * Evaluated when each instance is created, before any builder call replaces it.
     */
    private DocumentFile rootDir = new DocumentFile(Environment.getExternalStorageDirectory());


    public DocumentFile getRootDir() {
        return rootDir;
    }

    public int getNameMatchMode() {
        return nameMatchMode;
    }

    public int getTypeFilterMode() {
        return typeFilterMode;
    }

    public boolean isSkipDenied() {
        return skipDenied;
    }

    public boolean isShowHidden() {
        return showHidden;
    }

    public boolean isStopAtFirst() {
        return stopAtFirst;
    }

    public static class Builder {
        /**
         * build returns this same instance. Setters called after build therefore still change it,
         * and every build call returns the same object.
         */
        private SearchOptions config = new SearchOptions();

        public SearchOptions build() {
            return config;
        }

        /**
         * An invalid path is only reported. It is still stored, and the search then returns at
         * once because the root is not a directory.
         */
        public Builder setRootDir(String defaultDir) {
            config.rootDir = new DocumentFile(defaultDir);
            if (!config.rootDir.exists() || !config.rootDir.isDirectory()) {
                CrashReporter.reportError(new IllegalArgumentException("Invalid Default Directory"));
            }
            return this;
        }

        /**
         * Values are not checked. A number other than 1, 2 or 3 makes matchesFilter skip the name
         * test.
         */
        public Builder setNameMatchMode(int nameMatchMode) {
            config.nameMatchMode = nameMatchMode;
            return this;
        }

        public Builder setTypeFilterMode(int typeFilterMode) {
            config.typeFilterMode = typeFilterMode;
            return this;
        }

        public Builder setStopAtFirst(boolean stopAtFirst) {
            config.stopAtFirst = stopAtFirst;
            return this;
        }
    }
}
