// Stand-in for the Mintegral SDK's bid-based rewarded video handler: loads the markup of a won bid.
package com.mintegral.msdk.out;

import android.content.Context;

public class MTGBidRewardVideoHandler extends MTGRewardVideoHandler {
    public String markup;

    public MTGBidRewardVideoHandler(Context context, String placementId, String unitId) {
        super(context, placementId, unitId);
    }

    public void loadFromBid(String markup) {
        // Markup is stored unread; load() succeeds whatever its content.
        this.markup = markup;
        load();
    }

    public boolean isBidReady() {
        return isReady();
    }

    public void showFromBid(String rewardId) {
        show(rewardId);
    }
}
