/*
 * Three attribute resource ids, with index constants that name positions 0, 1 and 2 in
 * ATTRIBUTE_IDS.
 */
package app.ads;

public final class AttrIds {
    public static final int FIRST_INDEX = 0;
    public static final int SECOND_INDEX = 1;
    public static final int THIRD_INDEX = 2;
    public static final int[] ATTRIBUTE_IDS = new int[]{2130968610, 2130968611, 2130968612};
}
