/*
 * Exposes ThreadPools.loaderExecutor as a provider; create hands back the shared Holder.INSTANCE
 * instead of a new object, and get and provide both pass the executor through a not-null check.
 */
package app.ads2;

import com.google.common.util.concurrent.ListeningExecutorService;

public final class FactoryModule implements Provider3<ListeningExecutorService> 
{
	  @Override
	  public final ListeningExecutorService get() 
	  {
	    return provide();
	  }

	  public static FactoryModule create() 
	  {
		  return Holder.INSTANCE;
	  }

	  public static ListeningExecutorService provide() 
	  {
		  return Preconditions2.checkNotNullWithMessage(ThreadPools.loaderExecutor, "Cannot return null from a non-@Nullable @Provides method");
	  }
}
