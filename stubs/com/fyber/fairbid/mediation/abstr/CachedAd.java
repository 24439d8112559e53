// Stand-in for the mediation SDK's cached ad: a fetched ad that the host can show.
package com.fyber.fairbid.mediation.abstr;

import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.mediation.request.MediationRequest;

public interface CachedAd {
    boolean isAvailable();

    AdDisplay show(MediationRequest request);
}
