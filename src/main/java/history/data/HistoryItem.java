/*
 * Holds one history entry, converts it to ContentValues for the history table, and formats its
 * timestamp as a date label, prefixed with a localized word for today or yesterday. Items sort by
 * title. Equality and hashing use url, title, icon resource and group key, but not the timestamp,
 * so two visits to the same url with the same title are equal.
 */
package history.data;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.format.DateFormat;

import com.dalmera.rubbit.R;

import java.util.Calendar;
import java.util.Locale;

public class HistoryItem implements Comparable<HistoryItem> {

    private String url, title;
    /**
     * Stays empty within this class, but it still takes part in equals and hashCode.
     */
    private String groupKey = "";
    private int iconRes;
    private Bitmap icon = null;
    private long timestamp;
    private int viewType = 0;

    private boolean selected = false;

    public HistoryItem(String url, String title, int iconRes, long timestamp) {
        this.url = url;
        this.title = title;
        this.iconRes = iconRes;
        this.timestamp = timestamp;
    }

    /**
     * Leaves iconRes at 0.
     */
    public HistoryItem(String url, String title, long timestamp) {
        this.url = url;
        this.title = title;
        this.timestamp = timestamp;
    }

    @Override
    public int compareTo(HistoryItem o) {
        // Case-sensitive title order, which requires a non-null title on both items.
        return this.title.compareTo(o.title);
    }

    /**
     * Only url, title and timestamp are stored; icon, group key and selection state are not.
     */
    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put(HistoryDatabaseHelper.HistoryTable.URL, url);
        contentValues.put(HistoryDatabaseHelper.HistoryTable.TITLE, title);
        contentValues.put(HistoryDatabaseHelper.HistoryTable.TIME_STAMP, timestamp);
        return contentValues;
    }

    /**
     * Get date label of this history item
     *
     * @param context: Context for translate to using with current locale
     * @return: Date label as string
     */
    public String getDateLabel(Context context) {
        String result;

        // A zero timestamp gives an empty label.
        if (timestamp == 0) {
            return "";
        }

        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(timestamp);
        // The item's date and the current date are formatted with the same pattern and compared as
        // strings, so a match means the same day, month and year.
        result = DateFormat.format("E, MMMM dd, yyyy", calendar).toString();

        calendar.setTimeInMillis(System.currentTimeMillis());

        if (DateFormat.format("E, MMMM dd, yyyy", calendar).toString().equals(result)) {
            // today
            result = context.getString(R.string.sn) + " - " + result;
        }

        else {
            // Steps back 86,400,000 ms, that is 24 hours, from now to reach a moment on the
            // previous day. The int product fits well below Integer.MAX_VALUE.
            calendar.setTimeInMillis(System.currentTimeMillis() - 1000 * 60 * 60 * 24);

            if (DateFormat.format("E, MMMM dd, yyyy", calendar).toString().equals(result)) {
                // yesterday
                result = context.getString(R.string.un) + " - " + result;
            }
        }

        // Dates before yesterday return the bare formatted date.
        return result;
    }

    /**
     * Get url of item
     */
    public String getUrl() {
        return url;
    }

    /**
     * Get title of item
     */
    public String getTitle() {
        return title;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof HistoryItem)) {
            return false;
        }
        HistoryItem other = (HistoryItem) obj;
        // Requires non-null title, url and groupKey on this item. The timestamp, bitmap, view type
        // and selection flag are ignored.
        return iconRes == other.iconRes
                && title.equals(other.title)
                && url.equals(other.url)
                && groupKey.equals(other.groupKey);
    }

    @Override
    public int hashCode() {
        // Mixes only fields that equals compares, so equal items get equal hashes.
        int result = url.hashCode();
        result = 31 * result + iconRes;
        result = 31 * result + title.hashCode();
        result = 32 * result + groupKey.hashCode();
        result = 31 * result + iconRes;
        return result;
    }

    @Override
    public String toString() {
        return title;
    }
}
