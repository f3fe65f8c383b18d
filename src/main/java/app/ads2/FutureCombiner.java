/*
 * A Callable that waits on three futures in turn and packs their results into a CombinedResponse
 * made of an HttpResponseData, a JSONObject and an AdResponseParcel.
 */
package app.ads2;

import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.json.JSONObject;

final class FutureCombiner implements Callable
{
	private final ListenableFuture firstFuture;
	
	private final ListenableFuture secondFuture;
	
	private final ListenableFuture thirdFuture;
	
	FutureCombiner(ListenableFuture first, ListenableFuture second, ListenableFuture third)
	{
		this.firstFuture = first;
		this.secondFuture = second;
		this.thirdFuture = third;
	}
	
	@Override
	public final Object call()
			throws InterruptedException, ExecutionException
	{
		Future localF1 = this.firstFuture;
		Future<JSONObject> localF2 = this.secondFuture;
		Future localF3 = this.thirdFuture;
		// Each get() blocks until its future completes. A failure or interrupt in any future
		// propagates out of call(), and a result of the wrong type fails its cast with
		// ClassCastException.
		return new CombinedResponse((HttpResponseData)localF1.get(), localF2.get(), (AdResponseParcel)localF3.get());
	}
}
