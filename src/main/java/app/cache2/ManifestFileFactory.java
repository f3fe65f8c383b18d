/*
 * Declares three methods, each turning a key and content into a File.
 */
package app.cache2;

import java.io.File;

public interface ManifestFileFactory {

    File createMpdFile(String key, String content);

    File createM3u8File(String key, String content);

    File createMmdFile(String key, String content);
}
