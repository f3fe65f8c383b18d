/*
 * Joins two futures into one JsonResult: call waits for the JSON object, then for the click event,
 * and pairs them.
 */
package app.ads2;

import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import org.json.JSONObject;

final class CombinedFutureCallable implements Callable<JsonResult> {
  private final ListenableFuture jsonFuture;
  private final ListenableFuture infoFuture;

  CombinedFutureCallable(ListenableFuture jsonFuture, ListenableFuture infoFuture) {
    this.jsonFuture = jsonFuture;
    this.infoFuture = infoFuture;
  }

  @Override public final JsonResult call() throws InterruptedException, ExecutionException {
    // Each get blocks until its future finishes; a failed future surfaces as ExecutionException
    // and a value of another type as ClassCastException.
    return new JsonResult((JSONObject) this.jsonFuture.get(), (ClickEvent) this.infoFuture.get());
  }
}
