package app.ads2;

/**
 * Three entry points: one takes an AdException3, two take a ResponseResult.
 */
public interface RequestHandler2 {
  void onRequest(QueuedRequest<?> request, AdException3 adException3);

  void onResponse(QueuedRequest<?> request, ResponseResult<?> result);

  void onResponseWithCallback(QueuedRequest<?> request, ResponseResult<?> result, Runnable runnable);
}
