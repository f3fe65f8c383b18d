package app.ads2;

public interface AdRequestFactory {

    /**
     * Starts a request for the parcel and returns a future that yields a FieldPair.
     */
    ObservableFuture<FieldPair> createRequest(AdResponseParcel parcel);

}
