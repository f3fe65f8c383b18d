package app.ads2;

/**
 * Turns an ad response parcel into a future of the typed result.
 */
interface ResultInvoker<RetT> {
    ResultFuture<RetT> invoke(AdResponseParcel searchAdResponseParcel);
}
