/*
 * Provider that merges values from element providers and collection providers into one
 * unmodifiable set. get() first calls every collection provider to learn the total size, then adds
 * each single value and each collection element, all passed through Preconditions2.checkNotNull.
 * Duplicates collapse into one entry.
 */
package app.ads2;

import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class SetFactory<T> implements Provider3 {
    private static final Provider3<Set<Object>> EMPTY_SET_PROVIDER = InstanceFactory2.of(Collections.emptySet());
    private final List<Provider2<T>> individualProviders;
    private final List<Provider2<Collection<T>>> collectionProviders;

    SetFactory(List<Provider2<T>> individualProviders, List<Provider2<Collection<T>>> collectionProviders) {
        this.individualProviders = individualProviders;
        this.collectionProviders = collectionProviders;
    }

    /**
     * The two sizes are passed on to ProducerListBuilder, which is used to gather both provider
     * lists.
     */
    public static <T> ProducerListBuilder<T> builder(int individualSize, int collectionSize) {
        return new ProducerListBuilder<>(individualSize, collectionSize);
    }

    @Override // app.ads2.Provider3
    public final Object get() {
        // This is an upper bound used only to size the set. For example, two single providers plus
        // one collection of 3 give 5, and duplicates make the final set smaller.
        int size = this.individualProviders.size();
        ArrayList collections = new ArrayList(this.collectionProviders.size());
        int collectionProviderCount = this.collectionProviders.size();
        // Each collection provider is called exactly once, and its result is kept for the second
        // pass, so the sized collection and the added collection are the same object.
        for (int i = 0; i < collectionProviderCount; i++) {
            Collection collection = this.collectionProviders.get(i).get();
            size += collection.size();
            collections.add(collection);
        }
        Set set = Sets.newHashSetWithExpectedSize(size);
        int individualProviderCount = this.individualProviders.size();
        for (int i = 0; i < individualProviderCount; i++) {
            set.add(Preconditions2.checkNotNull(this.individualProviders.get(i).get()));
        }
        int collectionCount = collections.size();
        for (int i = 0; i < collectionCount; i++) {
            for (Object obj : (Collection) collections.get(i)) {
                set.add(Preconditions2.checkNotNull(obj));
            }
        }
        // Callers get a read-only view, so the set cannot be changed after get returns.
        return Collections.unmodifiableSet(set);
    }
}
