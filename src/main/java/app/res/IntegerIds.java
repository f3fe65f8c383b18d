/*
 * Holds one int identifier, integer01, set in a static initializer.
 */
package app.res;

public final class IntegerIds {

    public static final int integer01;

    static {
        integer01 = 2131034112;
    }

}
