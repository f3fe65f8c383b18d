package app.ads2;

public final class FactoryModule implements Provider3<ExecutorService2> 
{
	  @Override
	  public final ExecutorService2 get() 
	  {
	    return provide();
	  }

	  public static FactoryModule create() 
	  {
		  return Holder.INSTANCE;
	  }

	  /**
	   * Throws while the shared loader executor is null. Otherwise every call returns that same
	   * executor.
	   */
	  public static ExecutorService2 provide() 
	  {
		  return Preconditions2.checkNotNullWithMessage(ThreadPools.loaderExecutor, "Cannot return null from a non-@Nullable @Provides method");
	  }
}
