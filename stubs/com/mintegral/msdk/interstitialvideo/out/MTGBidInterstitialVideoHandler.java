// Stand-in for the Mintegral SDK's bid-based interstitial video handler: loads the markup of a won bid.
package com.mintegral.msdk.interstitialvideo.out;

import android.content.Context;

public class MTGBidInterstitialVideoHandler extends MTGInterstitialVideoHandler {
    public String markup;

    public MTGBidInterstitialVideoHandler(Context context, String placementId, String unitId) {
        super(context, placementId, unitId);
    }

    public void loadFromBid(String markup) {
        // Markup is only stored; load() succeeds whatever its content.
        this.markup = markup;
        load();
    }

    public boolean isBidReady() {
        return isReady();
    }

    public void showFromBid() {
        show();
    }
}
