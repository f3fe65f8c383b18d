/*
 * Final class with no members beyond the implicit default constructor.
 */
package mediation;

public final class MediationUtils {
}
