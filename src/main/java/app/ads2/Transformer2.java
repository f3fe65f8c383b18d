/*
 * A callback that turns a RemoteService into a value of type T.
 */
package app.ads2;

interface Transformer2<T> {
    T transform(RemoteService service);
}
