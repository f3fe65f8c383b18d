package com.google.android.gms.internal.ads;

import app.ads2.IntegerConstants;

// Maps IntegerConstants values to switch case numbers.
final class oOO0O0O
{
    /**
     * A constant of value n maps to index n-1. Slots that were never set stay 0.
     */
    static final int[] OooO00o;
    
    static {
        OooO00o = new int[IntegerConstants.getTypes().length];
        try {
            OooO00o[IntegerConstants.TYPE_MIN - 1] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            OooO00o[IntegerConstants.TYPE_MID - 1] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError2) {}
        try {
            OooO00o[IntegerConstants.TYPE_MAX - 1] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError3) {}
    }
}
