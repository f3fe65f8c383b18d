/*
 * Merges the results of a list of futures into one RtbBundleFiller holding a JSON array string, or
 * returns null when no future produced an object.
 */
package app.ads2;

import com.google.common.util.concurrent.ListenableFuture;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Waits for each future and collects its non-null JSON result into a single array.
 */
final class JsonResultsCollector implements Callable {

  private final List futures;

  JsonResultsCollector(List futures) {
    this.futures = futures;
  }

  @Override
  public final Object call() throws InterruptedException, ExecutionException {
    List futures = this.futures;
    JSONArray array = new JSONArray();
    Iterator iterator = futures.iterator();

    while (iterator.hasNext()) {
      Future future = (ListenableFuture) iterator.next();
      // Each future is read twice, once for the null check and once to store the value. A failed
      // future throws ExecutionException and ends the collection, and a non-JSONObject result
      // fails the cast.
      if ((JSONObject) future.get() != null) {
        array.put(future.get());
      }
    }

    if (array.length() == 0) {
      return null;
    } else {
      return new RtbBundleFiller(array.toString());
    }
  }
}
