/*
 * On a finished load, under the owner's lock, resets engineState to 0 and makes the new engine the
 * owner's pending one.
 */
package app.ads2;

final class JsEngineLoadCallback implements Callback4<IAdWebView>
{	
	@Override
	public final void onResult(IAdWebView result)
	{
		synchronized(owner.lock)
		{
			owner.engineState = 0;
	
			//release previous if available
			if (owner.pendingEngine != null && newEngine != owner.pendingEngine)
			{				
				AdsLogger.verbose("New JS engine is loaded, marking previous one as destroyable.");

				owner.pendingEngine.markDestroyable();
			}
		
			owner.pendingEngine = newEngine;
		}
	}
		
	private final EngineHandle newEngine;
	private final WebViewLoader2 owner;
	
	JsEngineLoadCallback(WebViewLoader2 x, EngineHandle o)
	{
		this.owner = x;
		this.newEngine = o;
	}
}
