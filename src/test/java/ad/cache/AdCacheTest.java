/*
 * Checks when AdCache.getOrCreate returns the existing entry for a key and when it puts a fresh
 * one in its place, using markReady to fake a fetched ad.
 */
package ad.cache;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.abstr.CachedAd;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.request.MediationRequest;

import org.junit.Test;

public class AdCacheTest {

    private final AdCache cache = new AdCache();
    private final FetchOptions options = new FetchOptions(Constants.AdType.REWARDED, "instance", null, false);

    /**
     * Fakes a finished fetch, as the fetching caller would, by attaching an ad with fixed
     * availability and setting the state to ready.
     */
    private static void markReady(CacheEntry entry, boolean available) {
        entry.ad = new CachedAd() {
            @Override
            public boolean isAvailable() {
                return available;
            }

            @Override
            public AdDisplay show(MediationRequest request) {
                return null;
            }
        };
        entry.state = NetworkAdapter.d.ready;
    }

    @Test
    public void reusesAnEntryThatIsPendingOrReadyAndAvailable() {
        CacheEntry entry = cache.getOrCreate(options);
        // A separately built but equal FetchOptions still finds the pending entry, because the key
        // holds only the ad type and instance id.
        assertSame(entry, cache.getOrCreate(new FetchOptions(Constants.AdType.REWARDED, "instance", null, false)));
        markReady(entry, true);
        assertSame(entry, cache.getOrCreate(options));
        assertNotSame(entry, cache.getOrCreate(new FetchOptions(Constants.AdType.INTERSTITIAL, "instance", null, false)));
    }

    @Test
    public void aDiscardRequestInTheCallOrTheEntryReplacesIt() {
        CacheEntry entry = cache.getOrCreate(options);
        // The discard flag on the call forces a new entry, which then replaces the old one under
        // the same key.
        CacheEntry discarding = cache.getOrCreate(new FetchOptions(Constants.AdType.REWARDED, "instance", null, true));
        assertNotSame(entry, discarding);
        assertSame(discarding, cache.entries.get(new CacheKey(Constants.AdType.REWARDED, "instance")));
        // A later plain call still gets a new entry, so a discard request stored in the entry
        // itself also forces a replacement.
        assertNotSame(discarding, cache.getOrCreate(options));
    }

    @Test
    public void aReadyEntryWhoseAdIsNoLongerAvailableIsReplaced() {
        CacheEntry entry = cache.getOrCreate(options);
        markReady(entry, false);
        CacheEntry replacement = cache.getOrCreate(options);
        assertNotSame(entry, replacement);
        assertSame(replacement, cache.getOrCreate(options));
    }
}
