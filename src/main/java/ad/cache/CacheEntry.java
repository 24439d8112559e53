/*
 * Holds one cache slot: the fetch options are fixed when the entry is built, while the state and
 * the ad change as the fetch goes on.
 */
package ad.cache;

import androidx.annotation.NonNull;

import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.mediation.abstr.CachedAd;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;

/**
 * One cached fetch: the options it was made with, its state and, once ready, its ad. The caller that fetches
 * sets the ad and marks the state ready, holding the entry's lock.
 */
public class CacheEntry {

    @NonNull
    public final FetchOptions options;

    /**
     * Every new entry starts idle, with no ad.
     */
    public NetworkAdapter.d state = NetworkAdapter.d.idle;

    public CachedAd ad;

    public CacheEntry(@NonNull FetchOptions options) {
        this.options = options;
    }
}
