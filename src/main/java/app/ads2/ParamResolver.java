/*
 * Resolves a typed parameter P from a request and reports P's class.
 */
package app.ads2;

public interface ParamResolver<P> {
    Class<P> getParamType();

    P resolve(com.google.android.gms.internal.ads.w1<P> request);
}
