/*
 * Single-method interface that maps an AdResponseParcel to a ListenableFuture of the result type.
 */
package app.ads2;

import com.google.common.util.concurrent.ListenableFuture;

interface ResultInvoker<RetT> {
    ListenableFuture<RetT> invoke(AdResponseParcel searchAdResponseParcel);
}
