/*
 * Declares a source that supplies a File through getFile.
 */
package app.ads2;

import java.io.File;

public interface FileSource2 {
  File getFile();
}
