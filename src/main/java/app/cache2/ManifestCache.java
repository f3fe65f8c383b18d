/*
 * Stores text under a key as files in one directory, and hands back an existing file when the same
 * key and content were written recently. Each create method hashes the content and scans the
 * directory through listEntries, which rebuilds entries from file names. It returns a fresh match,
 * or else writes a new file named from the current time, the key and the hash. The directory
 * listing is the only index, so no entries are kept in memory between calls. After some writes a
 * CacheCleanupTask is started on this cache; it reads listEntries and getMaxAgeMillis back to
 * delete expired files.
 */
package app.cache2;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import app.util2.AppUtils;


public class ManifestCache implements ManifestFileFactory {

    /**
     * Used only to build each CacheCleanupTask.
     */
    private Context context;
    private File directory;
    /**
     * Entries are reused only while younger than this many milliseconds.
     */
    private long maxAgeMillis;
    /**
     * Divisor applied to the entry count after each write to decide when a cleanup starts.
     */
    private int cleanupInterval;

    /**
     * The result of mkdirs is not checked, so a directory that cannot be created shows up later as
     * an empty listing and as create methods returning null.
     */
    public ManifestCache(Context context, File dir, long maxAgeMillis, int cleanupInterval) {
        this.context = context;
        this.directory = dir;
        this.maxAgeMillis = maxAgeMillis;
        this.cleanupInterval = cleanupInterval;

        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Returns a fresh cached file for the same key and content if there is one, otherwise writes
     * value to a new .mpd file; returns null when writing fails.
     */
    @Override
    public File createMpdFile(String key, String value) {
        // Math.abs keeps the hash free of a minus sign, so -123 becomes 123 and the digits-only
        // group in listEntries can read it back.
        int hash = Math.abs(value.hashCode());

        File mpdFile = null;
        List<CacheEntry> cacheEntries = listEntries();
        for (CacheEntry cacheEntry : cacheEntries) {
            // The extension is not compared, so a fresh file of another type with the same key and
            // hash is returned as it is.
            if (cacheEntry.getKey().equals(key) && cacheEntry.getHash() == hash
                    && System.currentTimeMillis() - cacheEntry.getTimestamp() < maxAgeMillis) {
                return cacheEntry.getFile();
            }
        }

        long now = System.currentTimeMillis();

        OutputStreamWriter writer = null;
        try {
            // Example: now 5000, key abcDEF12-_x and hash 42 give 5000_abcDEF12-_x_42.mpd.
            String fileName = String.format("%d_%s_%d.mpd", now, key, hash);
            mpdFile = new File(directory, fileName);
            FileOutputStream fileOutputStream = new FileOutputStream(mpdFile);
            writer = new OutputStreamWriter(fileOutputStream);
            // No charset is given to the writer, so the content is encoded with the platform
            // default charset.
            writer.write(value);
            writer.flush();

            // The list counts cached files of all types plus this one. With cleanupInterval 10 and
            // 9 files present, this write makes 10 and starts a cleanup. An interval of 0 throws
            // ArithmeticException, which the catch turns into null, deleting the written file.
            cacheEntries.add(new CacheEntry(mpdFile, now, key, hash));

            // Prune expired files every cleanupInterval entries
            if (cacheEntries.size() % cleanupInterval == 0) {
                CacheCleanupTask cleanupTask = new CacheCleanupTask(context, this);
                cleanupTask.executeAsync();
            }

            return mpdFile;
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.closeQuietly(writer);
            if (mpdFile != null) {
                mpdFile.delete();
            }
        } finally {
            // Runs on success too, so the writer is closed after the new file has been chosen as
            // the return value.
            AppUtils.closeQuietly(writer);
        }

        return null;
    }

    /**
     * Same steps as createMpdFile, using the .m3u8 extension.
     */
    @Override
    public File createM3u8File(String key, String value) {
        int hash = Math.abs(value.hashCode());
        File m3u8File = null;
        List<CacheEntry> cacheEntries = listEntries();

        for (CacheEntry cacheEntry : cacheEntries) {
            if (cacheEntry.getKey().equals(key) && cacheEntry.getHash() == hash
                    && System.currentTimeMillis() - cacheEntry.getTimestamp() < maxAgeMillis) {
                return cacheEntry.getFile();
            }
        }

        long now = System.currentTimeMillis();

        OutputStreamWriter writer = null;
        try {
            String fileName = String.format("%d_%s_%d.m3u8", now, key, hash);
            m3u8File = new File(directory, fileName);
            FileOutputStream fileOutputStream = new FileOutputStream(m3u8File);
            writer = new OutputStreamWriter(fileOutputStream);
            writer.write(value);
            writer.flush();

            cacheEntries.add(new CacheEntry(m3u8File, now, key, hash));

            // Same trigger as in createMpdFile; the count includes files of every extension.
            if (cacheEntries.size() % cleanupInterval == 0) {
                CacheCleanupTask cleanupTask = new CacheCleanupTask(context, this);
                cleanupTask.executeAsync();
            }

            return m3u8File;
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.closeQuietly(writer);
            if (m3u8File != null) {
                m3u8File.delete();
            }
        } finally {
            AppUtils.closeQuietly(writer);
        }

        return null;
    }

    /**
     * Same steps as createMpdFile, using the .mmd extension.
     */
    @Override
    public File createMmdFile(String key, String value) {
        int hash = Math.abs(value.hashCode());

        File mmdFile = null;
        List<CacheEntry> cacheEntries = listEntries();
        for (CacheEntry cacheEntry : cacheEntries) {
            if (cacheEntry.getKey().equals(key) && cacheEntry.getHash() == hash
                    && System.currentTimeMillis() - cacheEntry.getTimestamp() < maxAgeMillis) {
                return cacheEntry.getFile();
            }
        }

        long now = System.currentTimeMillis();

        OutputStreamWriter writer = null;
        try {
            String fileName = String.format("%d_%s_%d.mmd", now, key, hash);
            mmdFile = new File(directory, fileName);
            FileOutputStream fileOutputStream = new FileOutputStream(mmdFile);
            writer = new OutputStreamWriter(fileOutputStream);
            writer.write(value);
            writer.flush();

            cacheEntries.add(new CacheEntry(mmdFile, now, key, hash));

            if (cacheEntries.size() % cleanupInterval == 0) {
                CacheCleanupTask cleanupTask = new CacheCleanupTask(context, this);
                cleanupTask.executeAsync();
            }

            return mmdFile;
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.closeQuietly(writer);
            if (mmdFile != null) {
                mmdFile.delete();
            }
        } finally {
            AppUtils.closeQuietly(writer);
        }

        return null;
    }

    /**
     * Same steps with the .fragments extension; ManifestFileFactory does not declare it, so
     * callers need a ManifestCache reference.
     */
    public File createFragmentsFile(String key, String value) {
        int hash =Math.abs(value.hashCode());

        File fragmentsFile = null;
        List<CacheEntry> cacheEntries = listEntries();
        for (CacheEntry cacheEntry : cacheEntries) {
            if (cacheEntry.getKey().equals(key) && cacheEntry.getHash() == hash
                    && System.currentTimeMillis() - cacheEntry.getTimestamp() < maxAgeMillis) {
                return  cacheEntry.getFile();
            }
        }

        long now = System.currentTimeMillis();

        OutputStreamWriter writer = null;
        try {
            String fileName = String.format("%d_%s_%d.fragments", now, key, hash);
            fragmentsFile =new File(directory, fileName);
            FileOutputStream fileOutputStream = new FileOutputStream(fragmentsFile);
            writer = new OutputStreamWriter(fileOutputStream);
            writer.write(value);
            writer.flush();

            cacheEntries.add(new CacheEntry(fragmentsFile, now, key, hash));

            if (cacheEntries.size() % cleanupInterval == 0) {
                CacheCleanupTask cleanupTask = new CacheCleanupTask(context, this);
                cleanupTask.executeAsync();
            }

            return fragmentsFile;
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.closeQuietly(writer);
            if (fragmentsFile != null) {
                fragmentsFile.delete();
            }
        } finally {
            AppUtils.closeQuietly(writer);
        }

        return null;
    }

    // Cached file names have the form <timestamp>_<key>_<hash>.<extension>
    public List<CacheEntry> listEntries() {
        // listFiles returns null when the directory is missing or cannot be read, which leaves the
        // result empty.
        File[] files = null;
        try {
            files = directory.listFiles();
        } catch (Exception e) {
        }
        List<CacheEntry> cacheEntries = new ArrayList<>();

        if (files != null) {
            for (File file : files) {
                String fileName = file.getName();
                Matcher m;
                CacheEntry cacheEntity;

                // Anchored patterns require a key of exactly 11 letters, digits, '-' or '_'; files
                // with any other name are skipped, so lookups and cleanup never see them.
                Pattern mpdPattern = Pattern.compile("^(\\d+)_([a-zA-Z0-9-_]{11})_(\\d+)\\.mpd$");
                m = mpdPattern.matcher(fileName);
                if (m.find()) {
                    // Example: 5000_abcDEF12-_x_42.mpd gives timestamp 5000, key abcDEF12-_x and
                    // hash 42, because the fixed key length keeps underscores inside the key apart
                    // from the separators. A timestamp with too many digits for a long makes
                    // Long.parseLong throw NumberFormatException out of this method.
                    cacheEntity = new CacheEntry(file, Long.parseLong(m.group(1)), m.group(2), AppUtils.StringUtils.parseInt(m.group(3)));
                    cacheEntries.add(cacheEntity);
                    continue;
                }

                Pattern m3u8Pattern = Pattern.compile("^(\\d+)_([a-zA-Z0-9-_]{11})_(\\d+)\\.m3u8$");
                m = m3u8Pattern.matcher(fileName);
                if (m.find()) {
                    cacheEntity = new CacheEntry(file, Long.parseLong(m.group(1)), m.group(2), AppUtils.StringUtils.parseInt(m.group(3)));
                    cacheEntries.add(cacheEntity);
                    continue;
                }

                Pattern mmdPattern = Pattern.compile("^(\\d+)_([a-zA-Z0-9-_]{11})_(\\d+)\\.mmd$");
                m = mmdPattern.matcher(fileName);
                if (m.find()){
                    cacheEntity = new CacheEntry(file, Long.parseLong(m.group(1)), m.group(2), AppUtils.StringUtils.parseInt(m.group(3)));
                    cacheEntries.add(cacheEntity);
                    continue;
                }

                Pattern fragmentsPattern = Pattern.compile("^(\\d+)_([a-zA-Z0-9-_]{11})_(\\d+)\\.fragments$");
                m = fragmentsPattern.matcher(fileName);
                if (m.find()){
                    cacheEntity = new CacheEntry(file, Long.parseLong(m.group(1)), m.group(2), AppUtils.StringUtils.parseInt(m.group(3)));
                    cacheEntries.add(cacheEntity);
                }
            }
        }

        return cacheEntries;
    }

    /**
     * Read by CacheCleanupTask to decide which files have expired.
     */
    public long getMaxAgeMillis() {
        return maxAgeMillis;
    }

    /**
     * Value holder with no setters for one cached file, built either from a parsed file name or
     * right after a write.
     */
    public static class CacheEntry {
        private File file;
        private long timestamp;
        private String key;
        private int hash;

        public CacheEntry(File file, long timestamp, String key, int hash) {
            this.file = file;
            this.timestamp = timestamp;
            this.key = key;
            this.hash = hash;
        }

        public int getHash() {
            return hash;
        }

        public File getFile() {
            return file;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public String getKey() {
            return key;
        }

        /**
         * Equal only when file, timestamp, key and hash all match; hashCode mixes the same four
         * fields, so equal entries hash alike.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof CacheEntry)) return false;

            CacheEntry that = (CacheEntry) o;

            if (!file.equals(that.file)) return false;
            if (timestamp != that.timestamp) return false;
            if (!key.equals(that.key)) return false;
            return hash == that.hash;

        }

        @Override
        public int hashCode() {
            int result = file != null ? file.hashCode() : 0;
            // Folds the 64-bit timestamp into an int by XOR-ing its high and low halves.
            result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
            result = 31 * result + (key != null ? key.hashCode() : 0);
            result = 31 * result + hash;
            return result;
        }
    }
}
