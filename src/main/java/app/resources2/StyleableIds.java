/*
 * Defines eleven index constants whose values run 0 through 10, plus eight integer arrays of
 * between 2 and 12 entries; nothing in this class reads them.
 */
package app.resources2;

public final class StyleableIds {
    public static final int indexZero = 0;
    public static final int indexOne = 1;
    public static final int indexTwo = 2;
    public static final int indexThree = 3;
    /**
     * Declared out of numeric order, as indexFive precedes indexFour and indexNine precedes
     * indexEight, but each value still matches its name.
     */
    public static final int indexFive = 5;
    public static final int indexFour = 4;
    public static final int indexSix = 6;
    public static final int indexSeven = 7;
    public static final int indexNine = 9;
    public static final int indexEight = 8;
    public static final int indexTen = 10;

    /**
     * Array length bounds which index constants are in range: indexTen fits only attrsF (12
     * entries) and attrsH (11), while attrsB and attrsG accept only indexZero and indexOne.
     */
    public static final int[] attrsA = {

            0x010101a5, 0x0101031f, 0x7f040031
    };
    
    public static final int[] attrsB = {

            0x7f0401ae, 0x7f0402e8
    };
    
    public static final int[] attrsC = {

            0x010100b3, 0x7f0401ca, 0x7f0401cb, 0x7f0401cc,
            0x7f0401f8, 0x7f040201, 0x7f040202
    };
    
    public static final int[] attrsD = {

            0x7f04016d, 0x7f04016e, 0x7f04016f, 0x7f040170,
            0x7f040171, 0x7f040172
    };
    
    public static final int[] attrsE = {

            0x01010532, 0x01010533, 0x0101053f, 0x0101056f,
            0x01010570, 0x7f04016b, 0x7f040173, 0x7f040174,
            0x7f040175, 0x7f040366
    };
    
    public static final int[] attrsF = {

            0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2,
            0x010101a3, 0x010101a4, 0x01010201, 0x0101020b,
            0x01010510, 0x01010511, 0x01010512, 0x01010513
    };
    
    public static final int[] attrsG = {

            0x010101a5, 0x01010514
    };
    
    public static final int[] attrsH = {

            0x010100c4, 0x010100f1, 0x7f040163, 0x7f040164,
            0x7f040165, 0x7f040166, 0x7f040167, 0x7f0401c9,
            0x7f0402a6, 0x7f0402d2, 0x7f0402e1
    };
}
