/*
 * Provides an empty set of ClickHandler bindings through the provider interface. The set comes
 * from Collections.emptySet, which is immutable, so a caller that tries to add a binding to it
 * gets an exception.
 */
package app.ads2;

import java.util.Collections;
import java.util.Set;

public final class EmptySetProvider implements Provider3<Set<ExecutorBinding<ClickHandler>>>
{
	private final com.google.android.gms.internal.ads.AdListenerModule module;
	private EmptySetProvider(com.google.android.gms.internal.ads.AdListenerModule module) 
	{ 
		this.module = module; 
	}
	
	public static EmptySetProvider create(com.google.android.gms.internal.ads.AdListenerModule module) 
	{ 
		return new EmptySetProvider(module); 
	}
	
	@Override
	public final Set<ExecutorBinding<ClickHandler>> get() 
	{
		return Preconditions2.checkNotNullWithMessage(Collections.emptySet(), "Cannot return null from a non-@Nullable @Provides method");
	}
}
