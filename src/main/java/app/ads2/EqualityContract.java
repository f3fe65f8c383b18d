/*
 * Redeclares Object's equals and hashCode as abstract interface methods.
 */
package app.ads2;

public interface EqualityContract 
{
	@Override
	abstract boolean equals(Object obj);

	@Override
	abstract int hashCode();
}
