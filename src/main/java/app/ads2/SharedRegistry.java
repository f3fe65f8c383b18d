package app.ads2;

/**
 * One shared RegistryValue, created when this class is first initialized.
 */
final class SharedRegistry {
  static final RegistryValue DEFAULT_INSTANCE = new RegistryValue();
}
