/*
 * Final class with an empty body and no declared members.
 */
package app.measurement;

public final class ReservedTypeD {
}
