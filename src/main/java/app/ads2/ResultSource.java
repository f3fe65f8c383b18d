/*
 * Supplies an AdWebViewInfo response on request.
 */
package app.ads2;

public interface ResultSource {
    AdWebViewInfo getResponse();
}
