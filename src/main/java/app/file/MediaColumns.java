package app.file;

import android.provider.BaseColumns;
import android.provider.MediaStore.Audio.AudioColumns;
import android.provider.MediaStore.Files.FileColumns;

class MediaColumns
{
    /**
     * Cursor column indexes follow this order: 0 is _id, 1 is album_id, 2 is media_type.
     */
    private static final String[] PROJECTION = {
            BaseColumns._ID,
            AudioColumns.ALBUM_ID,
            FileColumns.MEDIA_TYPE
    };

}
