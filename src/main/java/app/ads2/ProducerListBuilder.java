/*
 * Collects providers of single elements and providers of element collections, then hands both
 * lists to a SetFactory. The constructor's counts only presize the lists, so adding more providers
 * than that still works.
 */
package app.ads2;

import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.List;

public final class ProducerListBuilder<T> {
  private final List<Provider2<T>> producers;
  private final List<Provider2<Collection<T>>> collectionProducers;

  ProducerListBuilder(int producers, int collectionProducers) {
    this.producers = Lists.newArrayListWithCapacity(producers);
    this.collectionProducers = Lists.newArrayListWithCapacity(collectionProducers);
  }

  public final ProducerListBuilder<T> addProducer(Provider2<? extends T> producer) {
    // The cast only widens the static type, since a provider of a subtype still yields values
    // usable as T.
    producers.add((Provider2<T>) producer);
    return this;
  }

  public final ProducerListBuilder<T> addCollectionProducer(
      Provider2<? extends Collection<? extends T>> collectionProducer) {
    collectionProducers.add((Provider2<Collection<T>>) collectionProducer);
    return this;
  }

  public final SetFactory<T> build() {
    // The builder's two lists go to SetFactory in their current state, so only providers added
    // before build are included.
    return new SetFactory<>(producers, collectionProducers);
  }
}
