// Stand-in for the Mintegral SDK's interstitial video listener.
package com.mintegral.msdk.interstitialvideo.out;

public interface InterstitialVideoListener {
    void onAdClose(boolean isCompleteView);

    void onAdCloseWithIVReward(boolean isCompleteView, int rewardAmount);

    void onAdShow();

    void onEndcardShow(String placement, String unitId);

    void onLoadSuccess(String placement, String unitId);

    void onShowFail(String error);

    void onVideoAdClicked(String placement, String unitId);

    void onVideoComplete(String placement, String unitId);

    void onVideoLoadFail(String error);

    void onVideoLoadSuccess(String placement, String unitId);
}
