/*
 * Checks that hasNetworks is true only when at least one of the named types has a network, and
 * that getNetworks falls back to an empty set.
 */
package ad.networks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fyber.fairbid.internal.Constants.AdType;

import org.junit.Test;

import java.util.Set;

public class NetworkSetsByTypeTest {

    private final NetworkSetsByType sets = new NetworkSetsByType();

    @Test
    public void hasNetworksWhenAnyGivenTypeHasOne() {
        assertFalse(sets.hasNetworks(AdType.REWARDED, AdType.INTERSTITIAL));
        sets.rewardedNetworks.add("rewarded-unit");
        assertTrue(sets.hasNetworks(AdType.INTERSTITIAL, AdType.REWARDED));
        assertFalse(sets.hasNetworks(AdType.INTERSTITIAL, AdType.BANNER));
        // With no types given there is nothing to match, so the answer is false.
        assertFalse(sets.hasNetworks());
    }

    @Test
    public void getNetworksGivesTheTypesSetAndAnEmptyOneForATypeWithout() {
        sets.bannerNetworks.add("banner-unit");
        // allNetworks is filled by hand alongside bannerNetworks, yet getNetworks for BANNER is
        // expected to return only the banner set.
        sets.allNetworks.add("banner-unit");
        assertEquals(Set.of("banner-unit"), sets.getNetworks(AdType.BANNER));
        assertTrue(sets.getNetworks(AdType.UNKNOWN).isEmpty());
        assertFalse(sets.hasNetworks(AdType.UNKNOWN));
    }
}
