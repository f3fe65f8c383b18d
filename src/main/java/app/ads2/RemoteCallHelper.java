/*
 * Invokes a callback on whatever an AtomicReference holds, doing nothing when it holds null and
 * logging a RemoteException instead of throwing it.
 */
package app.ads2;

import android.os.RemoteException;

import java.util.concurrent.atomic.AtomicReference;

public final class RemoteCallHelper
{
	public static <T> void callRemote(AtomicReference<T> wrapper, ValueConsumer<T> call)
	{
		T adListener;
		
		try
		{
			// The reference is read once, so the value checked for null is the same one passed to
			// the call.
			if ((adListener = wrapper.get()) == null) return;
			                    
			call.accept(adListener);
		}
		catch (RemoteException e)
		{
			AdLog.error("#007 Could not call remote method.", e);
		}
	}
}
