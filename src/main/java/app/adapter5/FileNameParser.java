/*
 * Maps a file name's last extension to a type code and a platform drawable. It looks the extension
 * up, lowercased, in four fixed lists and falls back to a generic file type.
 */
package app.adapter5;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Reads a file's kind from the extension of its name.
 */
public class FileNameParser {
    private static final List<String> AUDIO = Arrays.asList("mp3", "m4a", "aac", "ogg", "opus", "wav", "flac", "weba");
    private static final List<String> VIDEO = Arrays.asList("mp4", "webm", "mkv", "3gp", "flv", "ts", "mov", "avi", "m4v");
    private static final List<String> IMAGE = Arrays.asList("jpg", "jpeg", "png", "gif", "webp");
    private static final List<String> TEXT = Arrays.asList("srt", "vtt", "ass", "txt");

    /**
     * The icon of a file name or ".extension": type 1 audio, 2 video, 3 image, 4 text, 21 any
     * other file; resId is -99 for a name without an extension.
     */
    public static class IconResult {
        public final int type;
        public final int resId;

        public IconResult(String path) {
            int dot = path == null ? -1 : path.lastIndexOf('.');
            // Only the text after the last dot counts, and lowercasing uses Locale.US:
            // "clip.final.MP4" gives "mp4" and type 2, while "notes." gives an empty extension and
            // resId -99.
            String extension = dot < 0 ? null : path.substring(dot + 1).toLowerCase(Locale.US);
            if (extension == null || extension.isEmpty()) {
                type = 21;
                resId = -99;
            } else if (AUDIO.contains(extension)) {
                type = 1;
                resId = android.R.drawable.ic_lock_silent_mode_off;
            } else if (VIDEO.contains(extension)) {
                type = 2;
                resId = android.R.drawable.ic_media_play;
            } else if (IMAGE.contains(extension)) {
                type = 3;
                resId = android.R.drawable.ic_menu_gallery;
            } else if (TEXT.contains(extension)) {
                type = 4;
                resId = android.R.drawable.ic_menu_edit;
            } else {
                type = 21;
                resId = android.R.drawable.ic_menu_save;
            }
        }
    }
}
