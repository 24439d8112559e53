// Stand-in for the Audience Network SDK's interstitial ad: show reports onInterstitialDisplayed.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends FullScreenAd<InterstitialAdListener> {

    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    public boolean show() {
        // Reports display at once without opening any screen, unlike the SDK.
        listener.onInterstitialDisplayed(this);
        return true;
    }
}
