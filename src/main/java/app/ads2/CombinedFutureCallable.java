package app.ads2;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import org.json.JSONObject;

final class CombinedFutureCallable implements Callable<JsonResult> {
  private final ObservableFuture jsonFuture;
  private final ObservableFuture infoFuture;

  CombinedFutureCallable(ObservableFuture jsonFuture, ObservableFuture infoFuture) {
    this.jsonFuture = jsonFuture;
    this.infoFuture = infoFuture;
  }

  /**
   * Blocks until both futures finish, the JSON first. A failure in either surfaces as
   * ExecutionException, and no result is built.
   */
  @Override public final JsonResult call() throws InterruptedException, ExecutionException {
    ObservableFuture jsonFuture = this.jsonFuture;
    ObservableFuture infoFuture = this.infoFuture;
    return new JsonResult((JSONObject) jsonFuture.get(), (AdInfo) infoFuture.get());
  }
}
