/*
 * Groups network names into per-ad-type sets plus an all-networks set, with a shared empty
 * instance. getNetworks maps interstitial, rewarded and banner to their own sets and any other
 * type to an immutable empty set, and hasNetworks builds on it.
 */
package ad.networks;

import androidx.annotation.NonNull;

import com.fyber.fairbid.internal.Constants;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Holds sets of networks by ad type
 */
public class NetworkSetsByType {

    // empty instance
    public static final NetworkSetsByType EMPTY = new NetworkSetsByType();

    public Set<String> rewardedNetworks = new HashSet<>();
    public Set<String> interstitialNetworks = new HashSet<>();
    public Set<String> bannerNetworks = new HashSet<>();
    public Set<String> allNetworks = new HashSet<>();

    /**
     * True as soon as one listed type has a network; with no arguments the loop does not run and
     * the result is false.
     */
    public boolean hasNetworks(Constants.AdType... adTypes) {
        for (Constants.AdType adType : adTypes) {
            if (!getNetworks(adType).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    @NonNull
    public final Set<String> getNetworks(@NonNull Constants.AdType adType) {
        switch (adType) {
            case INTERSTITIAL:
                return interstitialNetworks;
            case REWARDED:
                return rewardedNetworks;
            case BANNER:
                return bannerNetworks;
            default: return Collections.emptySet();
        }
    }

}
