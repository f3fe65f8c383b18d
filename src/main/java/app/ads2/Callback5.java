/*
 * Generic single-method callback that receives one value of type T.
 */
package app.ads2;

interface Callback5<T> {
  void onValue(T t);
}
