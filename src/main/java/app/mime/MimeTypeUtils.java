package app.mime;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * MIME type of a file extension, "application/octet-stream" when the platform does not know it.
 */
public class MimeTypeUtils {

    public static String getMimeType(String extension) {
        String type = null;
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
        }
        return type != null ? type : "application/octet-stream";
    }

    public static String getMimeType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return getMimeType(dot >= 0 ? name.substring(dot + 1) : null);
    }
}
