/*
 * Answers the file-truncate fix query from one PhenotypeFlag, built in a static initializer under
 * the measurement package's Phenotype URI with false as its default.
 */
package analytics.internal;

public final class UploadFlagsImpl implements UploadFlags {
  public static final PhenotypeFlag<Boolean> fileTruncateFixFlag;
  
  @Override
  public final boolean isFileTruncateFixEnabled() {
    return fileTruncateFixFlag.get().booleanValue();
  }
  
  static {
    fileTruncateFixFlag = new FlagBuilder(PhenotypeUris.getUri("com.google.android.gms.measurement")).booleanFlag("measurement.upload.file_truncate_fix", false);
  }
}
