package app.ads2;

import java.io.File;

/**
 * With a single method, a lambda or method reference can implement it.
 */
public interface CacheFileFilter {

    /**
     * Checks whether a particular file should be accepted.
     *
     * @param file The file to check.
     * @return Whether the file is accepted.
     */
    boolean accept(File file);
}
