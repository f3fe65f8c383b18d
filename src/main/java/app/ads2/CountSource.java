/*
 * Declares a single method that reports a count as an int.
 */
package app.ads2;

public interface CountSource {

    public int getCount();
}
