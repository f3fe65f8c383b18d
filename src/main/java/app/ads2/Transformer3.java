/*
 * Generic single-method function interface that turns a value of type D into a value of type R.
 */
package app.ads2;

public interface Transformer3<D, R> {
    public R apply(final D d);
}
