/*
 * Answers the AdidZeroFlags queries from PhenotypeFlag fields that a static initializer builds
 * once, at class initialization, under the measurement package's Phenotype URI. Each query reads
 * its flag with get() and unboxes the Boolean. The exception is isAdidZeroEnabled, which reads no
 * flag and returns true. All six flags come from one builder that had withSkipGservices applied
 * first.
 */
package analytics.internal;

public final class AdidZeroFlagsImpl implements AdidZeroFlags {
  public static final PhenotypeFlag<Boolean> adidServiceFlag;
  public static final PhenotypeFlag<Boolean> adidUidFlag;
  public static final PhenotypeFlag<Long> adidZeroServiceIdFlag;
  public static final PhenotypeFlag<Boolean> appInstanceIdFixFlag;
  public static final PhenotypeFlag<Boolean> removeLairIfAdidZeroFalseFlag;
  public static final PhenotypeFlag<Boolean> removeLairIfUserIdClearedFlag;

  @Override
  public final boolean isAdidUidEnabled() {
    return adidUidFlag.get().booleanValue();
  }

  @Override
  public final boolean isAdidZeroEnabled() {
    // Fixed answer with no flag behind it.
    return true;
  }

  @Override
  public final boolean isAppInstanceIdFixEnabled() {
    return appInstanceIdFixFlag.get().booleanValue();
  }

  @Override
  public final boolean isAdidServiceEnabled() {
    return adidServiceFlag.get().booleanValue();
  }

  @Override
  public final boolean shouldRemoveLairIfAdidZeroFalse() {
    return removeLairIfAdidZeroFalseFlag.get().booleanValue();
  }

  @Override
  public final boolean shouldRemoveLairIfUserIdCleared() {
    return removeLairIfUserIdClearedFlag.get().booleanValue();
  }

  static {
    FlagBuilder builder = new FlagBuilder(PhenotypeUris.getUri("com.google.android.gms.measurement"));
    // withSkipGservices returns a builder, and only that returned one is used for the flags below.
    builder = builder.withSkipGservices();
    appInstanceIdFixFlag = builder.booleanFlag("measurement.adid_zero.app_instance_id_fix", true);
    adidServiceFlag = builder.booleanFlag("measurement.adid_zero.service", false);
    adidUidFlag = builder.booleanFlag("measurement.adid_zero.adid_uid", false);
    // Unlike the others this is a long flag, with 0 as its default.
    adidZeroServiceIdFlag = builder.longFlag("measurement.id.adid_zero.service", 0L);
    removeLairIfAdidZeroFalseFlag = builder.booleanFlag("measurement.adid_zero.remove_lair_if_adidzero_false", true);
    removeLairIfUserIdClearedFlag = builder.booleanFlag("measurement.adid_zero.remove_lair_if_userid_cleared", true);
  }
}
