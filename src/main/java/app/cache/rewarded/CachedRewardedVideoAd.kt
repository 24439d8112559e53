/*
 * Wraps a rewarded video ad as a cached ad whose availability and show() follow the loaded flag.
 * show() returns the AdDisplay that the rewarded listener fills with reward, impression, click and
 * close events.
 */
package app.cache.rewarded

import com.facebook.ads.RewardedVideoAd
import com.fyber.fairbid.common.lifecycle.AdDisplay
import com.fyber.fairbid.common.lifecycle.DisplayResult
import com.fyber.fairbid.internal.Logger
import com.fyber.fairbid.mediation.request.MediationRequest
import app.cache.CachedAd

class CachedRewardedVideoAd @JvmOverloads constructor(
    internal val rewardedVideoAd: RewardedVideoAd,
    internal val adDisplay: AdDisplay = AdDisplay.newBuilder().build()
) : CachedAd() {

    override fun isAvailable(): Boolean = rewardedVideoAd.isAdLoaded

    override fun show(mediationRequest: MediationRequest): AdDisplay {
        Logger.debug("FacebookCachedRewardedVideoAd - show() called")
        adDisplay.apply {
            when {
                // An ad that is not loaded gives NOT_READY at once; otherwise playback starts and
                // its outcomes arrive through the listener.
                !rewardedVideoAd.isAdLoaded -> displayEventStream.sendEvent(DisplayResult.NOT_READY)
                else -> rewardedVideoAd.show()
            }
        }
        return adDisplay
    }
}
