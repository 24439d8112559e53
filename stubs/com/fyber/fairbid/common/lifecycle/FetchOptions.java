// Stand-in for the mediation SDK's fetch options: what the host asks an adapter to fetch.
package com.fyber.fairbid.common.lifecycle;

import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.sdk.ads.PMNAd;

public class FetchOptions {
    private final Constants.AdType adType;
    private final String networkInstanceId;
    private final PMNAd pmnAd;
    private final boolean discardCache;

    public FetchOptions(Constants.AdType adType, String networkInstanceId, PMNAd pmnAd, boolean discardCache) {
        this.adType = adType;
        this.networkInstanceId = networkInstanceId;
        this.pmnAd = pmnAd;
        this.discardCache = discardCache;
    }

    public Constants.AdType getAdType() {
        return adType;
    }

    public String getNetworkInstanceId() {
        return networkInstanceId;
    }

    public PMNAd getPMNAd() {
        return pmnAd;
    }

    public boolean shouldDiscardCache() {
        return discardCache;
    }
}
