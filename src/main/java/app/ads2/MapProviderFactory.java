package app.ads2;

import java.util.Collections;
import java.util.Map;

/**
 * Base for providers of a map built from per-key providers. The constructor keeps an unmodifiable
 * view, so later changes to the passed map still show.
 */
abstract class MapProviderFactory<K, V, V2> implements Provider3<Map<K, V2>>{
	private final Map<K, Provider2<V>> providers;
	
	MapProviderFactory(Map<K, Provider2<V>> providers){
		this.providers = Collections.unmodifiableMap(providers);
	}
	
	final Map<K, Provider2<V>> getProviders() {
		return providers;
	}

}
