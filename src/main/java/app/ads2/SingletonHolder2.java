/*
 * Holds one ConfigProvider2, created when this holder class is first initialized.
 */
package app.ads2;

final class SingletonHolder2 {
  static final ConfigProvider2 instance = new ConfigProvider2();
}
