// Stand-in for the mediation SDK's mediation request: one ad request for a placement.
package com.fyber.fairbid.mediation.request;

import com.fyber.fairbid.internal.Constants;

public class MediationRequest {
    private final Constants.AdType adType;
    private final int placementId;
    private final String requestId;
    private final String mediationSessionId;
    private final Integer bannerRefreshInterval;

    public MediationRequest(Constants.AdType adType, int placementId, String requestId, String mediationSessionId,
                            Integer bannerRefreshInterval) {
        this.adType = adType;
        this.placementId = placementId;
        this.requestId = requestId;
        this.mediationSessionId = mediationSessionId;
        this.bannerRefreshInterval = bannerRefreshInterval;
    }

    public Constants.AdType getAdType() {
        return adType;
    }

    public int getPlacementId() {
        return placementId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getMediationSessionId() {
        return mediationSessionId;
    }

    public Integer getBannerRefreshInterval() {
        return bannerRefreshInterval;
    }
}
