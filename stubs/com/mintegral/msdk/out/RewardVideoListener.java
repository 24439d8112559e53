// Stand-in for the Mintegral SDK's rewarded video listener.
package com.mintegral.msdk.out;

public interface RewardVideoListener {
    void onAdClose(boolean isCompleteView, String placement, float rewardAmount);

    void onAdShow();

    void onEndcardShow(String placement, String unitId);

    void onLoadSuccess(String placement, String unitId);

    void onShowFail(String error);

    void onVideoAdClicked(String placement, String unitId);

    void onVideoComplete(String placement, String unitId);

    void onVideoLoadFail(String error);

    void onVideoLoadSuccess(String placement, String unitId);
}
