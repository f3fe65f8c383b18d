/*
 * Builds a table indexed by IntegerConstants type value minus one, giving case numbers 1, 2 and 3
 * for TYPE_MIN, TYPE_MID and TYPE_MAX; a field missing at run time leaves its slot at 0.
 */
package com.google.android.gms.internal.ads;

import app.ads2.IntegerConstants;

// Maps IntegerConstants values to switch case numbers.
final class EvictionPolicySwitchMap
{
    static final int[] cases;
    
    static {
        // Sized by the number of types, so each type value must lie between 1 and that count.
        cases = new int[IntegerConstants.getTypes().length];
        try {
            cases[IntegerConstants.TYPE_MIN - 1] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            cases[IntegerConstants.TYPE_MID - 1] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError2) {}
        try {
            cases[IntegerConstants.TYPE_MAX - 1] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError3) {}
    }
}
