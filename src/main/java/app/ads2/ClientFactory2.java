/*
 * Deprecated generic interface returning KeyTypeHandler and ParamResolver instances parameterised
 * by P.
 */
package app.ads2;

@Deprecated
public interface ClientFactory2<P> {

    KeyTypeHandler<P> createConnection(String keyInput, String certInput, int socketTimeout);

    ParamResolver<P> getSettings();
}
