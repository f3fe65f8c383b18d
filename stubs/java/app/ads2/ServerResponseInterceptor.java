package app.ads2;

// Stand-in for the ad SDK's server transaction: turns the request into the server's answer when the transaction handler is off.
public interface ServerResponseInterceptor extends Interceptor<AdResponseParcel, FieldPair> {
}
