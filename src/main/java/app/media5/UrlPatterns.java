/*
 * Groups four compiled regular expressions for a URL's host, path, query and scheme, stored at
 * construction and returned unchanged; no matching is done here.
 */
package app.media5;

import java.util.regex.Pattern;

public class UrlPatterns {

  private Pattern host;
  private Pattern path;
  private Pattern query;
  private Pattern scheme;

  /**
   * Arguments go in host, path, query, scheme order, and none is checked for null.
   */
  public UrlPatterns(Pattern host, Pattern path, Pattern query, Pattern scheme) {
    this.host = host;
    this.path = path;
    this.query = query;
    this.scheme = scheme;
  }

  public Pattern getHost() {
    return this.host;
  }

  public Pattern getScheme() {
    return this.scheme;
  }

  public Pattern getQuery() {
    return this.query;
  }

  public Pattern getPath() {
    return this.path;
  }
}
