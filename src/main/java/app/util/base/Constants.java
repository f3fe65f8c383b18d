/*
 * Holds a public size constant of 2 next to a private two-element int array.
 */
package app.util.base;

public final class Constants {
    public static final int SIZE = 2;

    private static final int[] VALUES = {
          1,
          2
    };
}
