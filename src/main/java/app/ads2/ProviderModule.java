/*
 * Supplies the SettingsCallback that an AdViewHelper returns from getConfig, either through get
 * over the stored helper or through the static provide; a null config fails the not-null check.
 */
package app.ads2;

public final class ProviderModule implements Provider3<SettingsCallback> 
{
	  @Override
	  public final SettingsCallback get() 
	  {
		  return Preconditions2.checkNotNullWithMessage(provide(holder), "Cannot return null from a non-@Nullable @Provides method");
	  }
	  public static SettingsCallback provide(AdViewHelper u) 
	  {
		  return Preconditions2.checkNotNullWithMessage(u.getConfig(), "Cannot return null from a non-@Nullable @Provides method");
	  }	  
	  private final AdViewHelper holder;
	  public ProviderModule(AdViewHelper holder) 
	  { 
		  this.holder = holder; 
	  }
}
