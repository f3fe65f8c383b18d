/*
 * Static helpers for media tasks. They map a zoom factor and a 0–9 level to numbers, check files
 * by extension and writability, and look up cache and private temp directories through an Android
 * Context.
 */
package ffmpeg.task;

import android.content.Context;

import java.io.File;

import app.file.DocumentFile;

import androidx.core.content.ContextCompat;

public class ConversionUtils {
    public static int scaleToPixels(float levelsOfZoom){
        // Multiplies by 122.5 and truncates toward zero, so 2.5 gives 306.25, returned as 306.
        return (int)((245f/2f)*levelsOfZoom);
    }

    // Maps a level from 0 to 9 to its value; levels outside that range are clamped.
    public static int levelToValue(int level){
        switch (level) {
            case 0:
                return 245;
            case 1:
                return 225;
            case 2:
                return 190;
            case 3:
                return 175;
            case 4:
                return 165;
            case 5:
                return 130;
            case 6:
                return 115;
            case 7:
                return 100;
            case 8:
                return 85;
            case 9:
                return  65;
            default:
                // Negative levels return the level-0 value 245, and levels above 9 fall out of the
                // switch to the level-9 value 65.
                if (level<0)
                    return 245;
        }
        return 65;
    }

    public static  final String[] audioExtensions = {"mp3", "m4a"};

    public static boolean isNonAudio(DocumentFile videoFile) {
        // Matches the raw path suffix, case-sensitive and with no dot required. track.m4a gives
        // false, while TRACK.MP3 gives true.
        boolean isNotAudio = true;
        for (String extension : audioExtensions) {
            if (videoFile.getAbsolutePath().endsWith(extension)) {
                isNotAudio = false;
                break;
            }
        }
        return isNotAudio;
    }

    public static boolean isValid(DocumentFile videoFile) {
        return videoFile.canWrite();
    }

    public static DocumentFile findExistingFile(Context context, DocumentFile inputFile) {
        try {
            String storagePath = inputFile.getFile().getAbsolutePath();
            String correctPath = null;
            DocumentFile[] storageFiles = DocumentFile.fromFiles(ContextCompat.getExternalCacheDirs(context));
            // Keeps the last external cache directory whose path starts with the input's path.
            // Returns null when none matches or anything throws.
            for (int i = 0; i < storageFiles.length; i++) {
                String currentPath = storageFiles[i].getAbsolutePath();
                if (currentPath.startsWith(storagePath)) {
                    correctPath = currentPath;
                }
            }
            if (correctPath == null) {
                return null;
            }
            DocumentFile result = new DocumentFile(correctPath);
            result.createNewFile();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static DocumentFile getTempDir(Context context) {
        // Mode 0 is Context.MODE_PRIVATE, so the directory is private to the app.
        File temp = context.getDir("com.converter.task.temp", 0);
        return new DocumentFile(temp);
    }
}
