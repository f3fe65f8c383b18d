/*
 * Turns an ad response parcel into a future yielding a FieldPair.
 */
package app.ads2;

import com.google.common.util.concurrent.ListenableFuture;

public interface AdRequestFactory {

    ListenableFuture<FieldPair> createRequest(AdResponseParcel parcel);

}
