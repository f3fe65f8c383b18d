/*
 * Wraps one AdRequestSnapshot in a final field set at construction.
 */
package app.ads2;

public final class DelegateHolder
{
	public final AdRequestSnapshot delegate;
	
	public DelegateHolder(AdRequestSnapshot snapshot)
	{
		this.delegate = snapshot;
	}	
}
