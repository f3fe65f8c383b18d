/*
 * Gender values used in ad request data, with UNKNOWN first at ordinal 0.
 */
package mediation.model;

public enum Gender {

    UNKNOWN,

    MALE,

    FEMALE
}
