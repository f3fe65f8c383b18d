/*
 * Six fixed integer constants with ordinal names; their values do not follow name order, as
 * fifthId exceeds sixthId.
 */
package app.resources2;

public final class IdConstantsA 
{
    public static final int firstId = 0x7f0700b4;
    
    public static final int secondId = 0x7f0700b5;
    
    public static final int thirdId = 0x7f0700b6;
    
    public static final int fourthId = 0x7f0700cb;
    
    public static final int fifthId = 0x7f0700cd;
    
    public static final int sixthId = 0x7f0700cc;
}
