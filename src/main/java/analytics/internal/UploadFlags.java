/*
 * One boolean query for the upload file-truncate fix.
 */
package analytics.internal;

public interface UploadFlags {
  boolean isFileTruncateFixEnabled();
}
