/*
 * Reads and changes album artwork and album and artist names through the Android MediaStore
 * content provider. setAlbumArt and removeAlbumArt first turn an album name into its MediaStore id
 * with getAlbumId, and return false when that gives -1. writeAlbumArt tries to overwrite the
 * existing art by opening an output stream on the albumart URI for the id. When the provider
 * throws FileNotFoundException, it falls back to insertAlbumArt, which writes the bytes to a
 * timestamp-named file under .albumthumbs on external storage and registers that path as a new
 * albumart row. The two name-listing methods share one cursor walk and one optional filter.
 */
package app.adapter5;

import app.file.DocumentFile;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import app.util2.AppUtils;

public class AlbumArtUtils {
    public static boolean setAlbumArt(Context context, String albumName, byte[] imageData) {
        long id = getAlbumId(context, albumName);
        // -1 is the value getAlbumId returns for no match, a null cursor or a failed query.
        if (id != -1) {
            return writeAlbumArt(context, id, imageData);
        }
        return false;
    }

    /**
     * Fallback for an album with no openable art entry: it saves the bytes to a fresh file and
     * inserts an albumart row whose _data column points at that file. It returns true only when
     * the insert gives back a non-null URI. On any other outcome, including an exception, the file
     * is deleted so no file without a row stays on storage.
     */
    private static boolean insertAlbumArt(Context context, long id, byte[] imageData) {
        String albumArtDir = Environment.getExternalStorageDirectory() + "/.albumthumbs/";
        try {
            // A failure here is only logged; the steps below still run.
            new DocumentFile(albumArtDir).createNewFile();
        } catch (Exception ie) {
            ie.printStackTrace();
        }
        // The file is named after the current millisecond time, and deleteQuietly below first
        // clears any file that already has that name.
        DocumentFile albumArtFile = new DocumentFile(albumArtDir, String.valueOf(System.currentTimeMillis()));

        boolean success = false;
        try {
            albumArtFile.deleteQuietly();
            albumArtFile.mkdirs();
            // The bytes are written and the row inserted only when the entry exists at this point;
            // otherwise success stays false and the entry is deleted.
            if (albumArtFile.exists()) {
                OutputStream outputStream = albumArtFile.openOutputStream(false);
                outputStream.write(imageData);
                outputStream.close();
                ContentValues values = new ContentValues();
                values.put("album_id", id);
                values.put("_data", albumArtFile.getAbsolutePath());
                if(context.getContentResolver().insert(Uri.parse("content://media/external/audio/albumart"), values) != null){
                    success = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(!success){
            albumArtFile.deleteQuietly();
        }
        return success;
    }

    /**
     * Removes the albumart row for the id. It reports true whenever the delete call does not
     * throw, even if no row matched, because the returned count is ignored.
     */
    public static boolean deleteAlbumArt(Context context, long id) {
        try {
            context.getContentResolver().delete(ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), id), null, null);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean removeAlbumArt(Context context, String str) {
        long albumId = getAlbumId(context, str);
        if (albumId != -1) {
            return deleteAlbumArt(context, albumId);
        }
        return false;
    }

    /**
     * Returns the _id of the first album whose name matches, or -1 when none matches, the cursor
     * is null or the query throws. The name is matched both as given and wrapped in single quotes,
     * so for Foo a row named either Foo or 'Foo' counts.
     */
    public static long getAlbumId(Context context, String str) {
        Cursor query = null;
        long returner = -1;
        try {
            query = context.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "album =? OR album =? ", new String[]{String.format("'%s'", new Object[]{str}), str}, null);

            if (query != null && query.moveToFirst()) {
                returner = query.getLong(query.getColumnIndex("_id"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including when the query throws.
            AppUtils.closeQuietly(query);
        }

        return returner;
    }

    /**
     * Collects every non-empty artist name in cursor order. With removeUnknown, names containing
     * the lowercase text unknown are dropped; the test is case-sensitive, so Unknown stays.
     * Duplicates are then removed, which also loses the cursor order. Without removeUnknown,
     * duplicates are kept. An empty list comes back for a null cursor, no rows or any exception.
     */
    public static List<String> getArtistNames(Context context, boolean removeUnknown) {
        List<String> list = new ArrayList<>();
        Cursor query = null;
        try {
            query = context.getContentResolver().query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, new String[]{"_id", "artist"}, null, null, null);
            if (query != null && query.moveToFirst()) {
                do {
                    String string = query.getString(query.getColumnIndex("artist"));
                    if (!TextUtils.isEmpty(string)) {
                        list.add(string);
                    }
                } while (query.moveToNext());
                if (removeUnknown && list.size() > 0) {
                    Iterator<String> it = list.iterator();
                    while (it.hasNext()) {
                        if (it.next().contains("unknown")) {
                            it.remove();
                        }
                    }
                    removeDuplicates(list);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            AppUtils.closeQuietly(query);
        }
        return list;
    }

    /**
     * Same walk and filtering as getArtistNames, applied to the album column of the albums table.
     */
    public static List<String> getAlbumNames(Context context, boolean removeUnknown) {
        List<String> list = new ArrayList<>();
        Cursor query = null;
        try {
            query = context.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, new String[]{"_id", "album"}, null, null, null);
            if (query != null && query.moveToFirst()) {
                do {
                    String string = query.getString(query.getColumnIndex("album"));
                    if (!TextUtils.isEmpty(string)) {
                        list.add(string);
                    }
                } while (query.moveToNext());
                if (removeUnknown && list.size() > 0) {
                    Iterator<String> it = list.iterator();
                    while (it.hasNext()) {
                        if (it.next().contains("unknown")) {
                            it.remove();
                        }
                    }
                    removeDuplicates(list);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            AppUtils.closeQuietly(query);
        }
        return list;
    }

    /**
     * Keeps one copy of each string. The list is rebuilt in HashSet iteration order, not in its
     * original order.
     */
    private static void removeDuplicates(List<String> list) {
        Set<String> hashSet = new HashSet<>();
        hashSet.addAll(list);
        list.clear();
        list.addAll(hashSet);
    }

    /**
     * Overwrites the art for album id j through the albumart URI with j appended. A
     * FileNotFoundException, which the resolver throws when it cannot open that entry, sends the
     * call to insertAlbumArt. Any other exception returns false.
     */
    public static boolean writeAlbumArt(Context context, long j, byte[] imageData) {
        try {
            Uri withAppendedId = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), j);
            OutputStream openOutputStream = context.getContentResolver().openOutputStream(withAppendedId);
            openOutputStream.write(imageData);
            openOutputStream.close();
            return true;
        } catch (FileNotFoundException e) {
            return insertAlbumArt(context, j, imageData);
        } catch (Exception e2) {
            return false;
        }
    }
}
