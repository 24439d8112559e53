// Stand-in for the Mintegral SDK's rewarded video handler: load reports onVideoLoadSuccess and leaves the ad
// ready; show reports onAdShow. What the user or the network does next comes through the listener's callbacks.
package com.mintegral.msdk.out;

import android.content.Context;

public class MTGRewardVideoHandler {
    public final String placementId;
    public final String unitId;
    public int mute;
    public RewardVideoListener listener;
    public boolean ready;

    public MTGRewardVideoHandler(Context context, String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void playVideoMute(int mute) {
        this.mute = mute;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        ready = true;
        // Called synchronously with no network request; the real SDK loads over the network and
        // reports later.
        listener.onVideoLoadSuccess(placementId, unitId);
    }

    public boolean isReady() {
        return ready;
    }

    public void show(String rewardId) {
        listener.onAdShow();
    }
}
