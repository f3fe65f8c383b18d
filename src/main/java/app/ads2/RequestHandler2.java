package app.ads2;

/**
 * Three entry points: one takes an AdException3, two take a Result.
 */
public interface RequestHandler2 {
  void onRequest(CollectionUtils<?> request, AdException3 adException3);

  void onResponse(CollectionUtils<?> request, Result<?> result);

  void onResponseWithCallback(CollectionUtils<?> request, Result<?> result, Runnable runnable);
}
