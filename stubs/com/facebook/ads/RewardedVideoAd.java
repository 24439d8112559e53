// Stand-in for the Audience Network SDK's rewarded video ad: show reports onLoggingImpression.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends FullScreenAd<RewardedVideoAdListener> {

    public RewardedVideoAd(Context context, String placementId) {
        super(placementId);
    }

    public boolean show() {
        // Only logs an impression; the SDK plays a video first.
        listener.onLoggingImpression(this);
        return true;
    }
}
