/*
 * Contract for anything that can hand back an AdWebViewInfo result.
 */
package app.ads2;

public interface ResultSupplier {
    AdWebViewInfo getResult();
}
