/*
 * Holds a single ObjectFactory, created when this class is initialized.
 */
package app.ads2;

final class SingletonHolder4 {

  static final ObjectFactory INSTANCE = new ObjectFactory();
}
