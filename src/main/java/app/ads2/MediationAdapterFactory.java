/*
 * Shared provider, obtained through create, whose get returns a new AdapterRegistry on every call.
 */
package app.ads2;

public final class MediationAdapterFactory implements Provider3 {
  public static MediationAdapterFactory create() {
    return MediationAdapterFactoryHolder.INSTANCE;
  }

  @Override public final Object get() {
    return new AdapterRegistry();
  }
}
