/*
 * Keeps one cache entry per ad type and network instance id and decides when a stored entry must
 * be replaced. getOrCreate returns the stored entry unless none exists, either the new or the
 * stored fetch options ask to discard the cache, or the entry is ready but its ad is no longer
 * available; in those cases a fresh entry is stored and returned.
 */
package ad.cache;

import androidx.annotation.NonNull;

import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.mediation.abstr.CachedAd;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A simple cache for SDK ads.
 */
public class AdCache {

    public final Map<CacheKey, CacheEntry> entries = new ConcurrentHashMap<>();

    /**
     * @param fetchOptions for new ad
     * @return new or existing entry
     */
    public CacheEntry getOrCreate(@NonNull final FetchOptions fetchOptions) {
        final CacheKey cacheKey = new CacheKey(fetchOptions.getAdType(), fetchOptions.getNetworkInstanceId());
        CacheEntry entry = entries.get(cacheKey);
        boolean forceCreate = entry == null ||
                fetchOptions.shouldDiscardCache() ||
                entry.options.shouldDiscardCache();
        if (!forceCreate) {
            NetworkAdapter.d state;
            boolean adAvailable = false;
            synchronized (entry) {
                state = entry.state;
            }
            // Entries in any other state are reused as they are.
            if (state == NetworkAdapter.d.ready) {
                CachedAd ad;
                synchronized (entry) {
                    ad = entry.ad;
                }
                adAvailable = ad.isAvailable();
                forceCreate = !adAvailable;
            }
        }
        if (forceCreate) {
            entry = new CacheEntry(fetchOptions);
            entries.put(cacheKey, entry);
        }
        return entry;
    }

}
