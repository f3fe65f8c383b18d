package app.ads2;

import java.util.List;
import java.util.Map;

/** Container for an HTTP response. */
public final class HttpResponseData {

  /**
   * Fields start at Java defaults: zero, or null for headers and body.
   */
  long contentLength;

  /** All HTTP headers. */
  Map<String, List<String>> headers;

  /** The HTTP response code. */
  int statusCode;

  /** The response body. */
  String body;
}
