package app.ads2;

/**
 * INSTANCE is created once, when Holder is first initialized.
 */
final class Holder {
   static final FactoryModule INSTANCE = new FactoryModule();
}
