package app.ads2;

public final class HttpAssetsException extends AdException3 {

  /**
   * Hands the response straight to the AdException3 constructor.
   */
  public HttpAssetsException(HttpAssetsResponse httpAssetsResponse) {
    super(httpAssetsResponse);
  }
}
