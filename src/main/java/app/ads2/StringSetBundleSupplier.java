/*
 * Copies a set of names into a list and returns an already completed future that holds an
 * AdTypesBundleSetter over that list.
 */
package app.ads2;

import android.os.Bundle;

import com.google.common.util.concurrent.Futures;

import com.google.common.util.concurrent.ListenableFuture;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public final class StringSetBundleSupplier implements FutureSupplier<BundleWriter<Bundle>> {
    private final Set<String> names;

    StringSetBundleSupplier(Set<String> set) {
        names = set;
    }

    @Override
    public final ListenableFuture<BundleWriter<Bundle>> getResultFuture() {
        // A new list is built on each call in the set's iteration order, so later changes to the
        // set do not reach writers already returned. An empty set gives an empty list.
        ArrayList arrayList = new ArrayList();
        Iterator<String> it = names.iterator();
        while (it.hasNext()) {
            arrayList.add(it.next());
        }
        return Futures.immediateFuture(new AdTypesBundleSetter(arrayList));
    }
}
