/*
 * Bridges rewarded video SDK callbacks to mediation: a load or a load error completes the fetch
 * future, while completion, close, impression and click go to the cached ad's AdDisplay. The close
 * handler may set the reward to false, then destroys the ad, and only then signals the close.
 */
package app.cache.rewarded

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.RewardedVideoAdListener
import com.fyber.fairbid.common.concurrency.SettableFuture
import com.fyber.fairbid.common.lifecycle.DisplayResult
import com.fyber.fairbid.common.lifecycle.FetchFailure
import com.fyber.fairbid.internal.Logger
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult
import app.cache.ErrorMapper

class CachedRewardedVideoAdListener(
    private val cachedAd: CachedRewardedVideoAd,
    private val fetchResult: SettableFuture<DisplayableFetchResult>
) : RewardedVideoAdListener {

    override fun onRewardedVideoCompleted() {
        Logger.debug("FacebookCachedRewardedVideoAd - onCompletion() triggered")
        // Completion is the only callback here that sets the reward to true.
        cachedAd.adDisplay.rewardListener.set(true)
    }

    override fun onRewardedVideoClosed() {
        Logger.debug("FacebookCachedRewardedVideoAd - onClose() triggered")
        // no reward was granted before closing
        if (!cachedAd.adDisplay.rewardListener.a.c())
            // The reward outcome is settled before the ad is destroyed and closeListener fires.
            cachedAd.adDisplay.rewardListener.set(false)
        cachedAd.rewardedVideoAd.destroy()
        cachedAd.adDisplay.closeListener.set(true)
    }

    override fun onLoggingImpression(ad: Ad) {
        Logger.debug("FacebookCachedRewardedVideoAd - onImpression() triggered")
        // Impressions here come from onLoggingImpression, unlike the interstitial listener.
        cachedAd.adDisplay.displayEventStream.sendEvent(DisplayResult.SUCCESS)
    }

    override fun onAdClicked(ad: Ad) {
        Logger.debug("FacebookCachedRewardedVideoAd - onClick() triggered")
        cachedAd.adDisplay.clickEventStream.sendEvent(true)
    }

    override fun onError(ad: Ad, error: AdError) {
        Logger.debug("FacebookCachedRewardedVideoAd - onError() triggered - ${error.errorCode} - ${error.errorMessage}.")
        cachedAd.rewardedVideoAd.destroy()
        fetchResult.set(DisplayableFetchResult(FetchFailure(ErrorMapper.mapError(error), error.errorMessage)))
    }

    override fun onAdLoaded(ad: Ad) {
        Logger.debug("FacebookCachedRewardedVideoAd - onLoad() triggered")
        fetchResult.set(DisplayableFetchResult(cachedAd))
    }
}
