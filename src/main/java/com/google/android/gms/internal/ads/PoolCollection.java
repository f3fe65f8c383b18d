/*
 * Keeps a bounded map of ad pools, one per request key, each created with maxEntries and
 * maxAgeSeconds converted to milliseconds. enqueue stamps the holder's load time and creates the
 * key's pool on first use, evicting one pool under the configured policy when maxPools already
 * exist. fetch takes a holder from the key's pool. Both update counters in stats, report a
 * snapshot to the holder's loader logger and write the occupancy table when logging is enabled.
 * enqueue, fetch and remove lock the instance, so they run one at a time.
 */
package com.google.android.gms.internal.ads;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ads.search.AdServiceLocator;
import app.ads2.AdHolder;
import app.ads2.AdLog;
import app.ads2.AdRequestParcel;
import app.ads2.PoolKey;
import app.ads2.CloneableFlags;
import app.ads2.CloneableState;
import app.ads2.DeviceInfo;
import app.ads2.EqualityContract;
import app.ads2.ParcelableInt;
import app.ads2.QueueInfo;
import app.ads2.RequestQueue;

final class PoolCollection implements RequestQueue {
    /**
     * Concurrent map, yet every change happens inside synchronized methods; logOccupancy reads it
     * from within those methods.
     */
    private final ConcurrentHashMap<EqualityContract, AdPool> pools;
    private QueueInfo queueInfo;
    private PoolCollectionStats stats;

    public PoolCollection(QueueInfo config) {
        this.pools = new ConcurrentHashMap<>(config.maxEntries);
        this.queueInfo = config;
        this.stats = new PoolCollectionStats();
    }

    // Writes the occupancy of every pool to the debug log.
    private final void logOccupancy() {
        if (QueueInfo.isLoggingEnabled()) {
            StringBuilder s = new StringBuilder();
            s.append(queueInfo.poolName).append(" PoolCollection");
            s.append(this.stats.describe());
            // Pools are numbered from 1. Example: with maxEntries 3 and a pool holding 2, the row
            // shows [O][O][ ]. Unused slots up to maxPools print as bare numbers.
            int i = 0;
            for (Map.Entry<EqualityContract, AdPool> entry : pools.entrySet()) {
                ++i;
                s.append(i).append(". ").append(entry.getValue()).append("#").append(entry.getKey().hashCode()).append("    ");
                for (int j = 0; j < entry.getValue().size(); j += 1) {
                    s.append("[O]");
                }
                for (int j = entry.getValue().size(); j < queueInfo.maxEntries; j += 1) {
                    s.append("[ ]");
                }
                s.append("\n").append(entry.getValue().describeStats()).append("\n");
            }
            while (i < queueInfo.maxPools) {
                s.append(++i).append(".\n");
            }
            AdLog.warn(s.toString());
        }
    }

    /**
     * Only a fetch that returned a holder reports pool stats to that holder's logger, and a miss
     * still writes the occupancy log. stats is null only when holder is null, which is how fetch
     * calls it.
     */
    private final void logFetch(AdHolder<?> holder, CloneableState stats) {
        if (holder != null) {
            xd event = (xd) xd.newBuilder()
                    .setEntry(xd.OooO00o_2.newBuilder().setKind(xd.OooO0O0_2.IN_MEMORY)
                            .setPoolStats(xd.OooO0o_2.newBuilder()
                                    .setEnabled(stats.enabled)
                                    .setCount(stats.count)))
                    .build();
            holder.adLoader.getLogger().onAdLoaded(event);
        }
        logOccupancy();
    }

    @Override
    public final synchronized boolean enqueue(EqualityContract key, AdHolder<?> holder) {
        AdPool queue = pools.get(key);
        // Stamped with the service locator's clock before the holder enters a pool, whether or not
        // add later accepts it.
        holder.loadTime = AdServiceLocator.getClock().currentTimeMillis();
        if (queue == null) {
            queue = new AdPool(queueInfo.maxEntries, queueInfo.maxAgeSeconds * 1000);
            // Eviction happens only when a new key arrives and the map already holds maxPools
            // pools, so this method never lets the map grow past that limit.
            if (pools.size() == queueInfo.maxPools) {
                // pool limit reached: evict one pool chosen by the configured policy
                EqualityContract removeKey = null;
                long victimTime = Long.MAX_VALUE;
                ConcurrentHashMap<EqualityContract, AdPool> map;
                // evictionPolicy is 1-based and mapped through the switch table. A mapped value
                // outside 1 to 3 matches no case, so nothing is evicted before the new pool is
                // added.
                switch (EvictionPolicySwitchMap.cases[queueInfo.evictionPolicy - 1]) {
                    case 1:
                        // Policy 1 drops the pool with the smallest getCreatedMillis(). On ties, the first
                        // entry in iteration order is kept as the victim.
                        for (Map.Entry<EqualityContract, AdPool> entry : pools.entrySet()) {
                            if (entry.getValue().getCreatedMillis() < victimTime) {
                                victimTime = entry.getValue().getCreatedMillis();
                                removeKey = entry.getKey();
                            }
                        }
                        if (removeKey != null) {
                            map = pools;
                            map.remove(removeKey);
                            break;
                        }
                        break;
                    case 2:
                        // Policy 2 is the same scan, keyed on getLastAccessMillis().
                        for (Map.Entry<EqualityContract, AdPool> entry : pools.entrySet()) {
                            if (entry.getValue().getLastAccessMillis() < victimTime) {
                                victimTime = entry.getValue().getLastAccessMillis();
                                removeKey = entry.getKey();
                            }
                        }
                        if (removeKey != null) {
                            map = pools;
                            map.remove(removeKey);
                            break;
                        }
                        break;
                    case 3:
                        // Policy 3 drops the pool with the smallest getAccessCount() count.
                        int minHits = Integer.MAX_VALUE;
                        for (Map.Entry<EqualityContract, AdPool> entry : pools.entrySet()) {
                            if (entry.getValue().getAccessCount() < minHits) {
                                minHits = entry.getValue().getAccessCount();
                                removeKey = entry.getKey();
                            }
                        }
                        if (removeKey != null) {
                            map = pools;
                            map.remove(removeKey);
                            break;
                        }
                        break;
                }
                stats.recordPoolRemoved();
            }
            pools.put(key, queue);
            stats.recordPoolCreated();
        }
        // The add result goes back to the caller unchanged, while stats and the logged event are
        // updated whatever it is.
        boolean added = queue.add(holder);
        stats.recordEntryAdded();
        // The event pairs the collection's enabled and pending flags with this pool's count.
        CloneableFlags cacheStats = stats.takeFlags();
        CloneableState poolStats = queue.takeStatsSnapshot();
        xd event = (xd) xd.newBuilder()
                .setEntry(xd.OooO00o_2.newBuilder().setKind(xd.OooO0O0_2.IN_MEMORY)
                        .setCacheStats(xd.OooO_2.newBuilder()
                                .setEnabled(cacheStats.enabled)
                                .setPending(cacheStats.pending)
                                .setCount(poolStats.count)))
                .build();
        holder.adLoader.getLogger().onAdFailed(event);
        logOccupancy();
        return added;
    }

    @Override
    public final synchronized AdHolder<?> fetch(EqualityContract key) {
        // Three outcomes: a holder, null from an empty pool (counted as an empty retrieval), or
        // null for an unknown key (counted as a missing pool, with no pool created).
        AdPool queue = pools.get(key);
        AdHolder adHolder;
        if (queue != null) {
            adHolder = queue.poll();
            if (adHolder == null) {
                stats.recordEmptyRetrieval();
            }
            logFetch(adHolder, queue.takeStatsSnapshot());
        } else {
            stats.recordMissingPool();
            adHolder = null;
            logFetch(null, null);
        }
        return adHolder;
    }

    @Override
    public final QueueInfo getQueueInfo() {
        return queueInfo;
    }

    @Override
    @Deprecated
    public final EqualityContract createRequest(AdRequestParcel request, String unitId, ParcelableInt format) {
        // The phone type comes from a fresh DeviceInfo snapshot on each call and becomes part of
        // the key.
        int deviceType = new DeviceInfo(queueInfo.context).snapshot().phoneType;
        return new PoolKey(request, unitId, deviceType, queueInfo.requestFlags, format);
    }

    @Override
    public final boolean remove(EqualityContract key) {
        // Leaves the map unchanged and reports whether the key's pool could take another entry:
        // true when no pool exists or its size is below maxEntries. Example: maxEntries 3 with 3
        // held gives false.
        synchronized (this) {
            AdPool queue = pools.get(key);
            if (queue == null) {
                return true;
            }
            return queue.size() < this.queueInfo.maxEntries;
        }
    }
}
