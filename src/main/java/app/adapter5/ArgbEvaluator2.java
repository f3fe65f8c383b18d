/*
 * Animates between two packed ARGB colour Integers by interpolating alpha, red, green and blue
 * separately and packing them back together.
 */
package app.adapter5;

import android.animation.TypeEvaluator;

public class ArgbEvaluator2 implements TypeEvaluator {

    @Override
    public Object evaluate(float f, Object obj, Object obj2) {
        int intValue = (Integer) obj;
        int startA = (intValue >> 24) & 255;
        int startR = (intValue >> 16) & 255;
        int startG = (intValue >> 8) & 255;
        int startB = intValue & 255;
        int intValue2 = (Integer) obj2;
        // Each channel is start + (int)((end - start) * f), truncated toward zero. For example,
        // blue going from 0 to 255 at f = 0.5 gives 127.
        return (startA + (int) ((((intValue2 >> 24) & 255) - startA) * f)) << 24
                | (startR + (int) ((((intValue2 >> 16) & 255) - startR) * f)) << 16
                | (startG + (int) ((((intValue2 >> 8) & 255) - startG) * f)) << 8
                | (startB + (int) (f * ((intValue2 & 255) - startB)));
    }
}
