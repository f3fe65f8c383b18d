/*
 * Holds one ClientProvider, built when this class is first initialized.
 */
package app.ads2;

final class SingletonHolder5 {
  static final ClientProvider INSTANCE = new ClientProvider();
}
