/*
 * Wraps an interstitial ad as a cached ad whose availability and show() follow the SDK's loaded
 * flag. show() returns the AdDisplay that the interstitial listener fills with impression, click
 * and close events.
 */
package app.cache.interstitial

import com.facebook.ads.InterstitialAd
import com.fyber.fairbid.common.lifecycle.AdDisplay
import com.fyber.fairbid.common.lifecycle.DisplayResult
import com.fyber.fairbid.internal.Logger
import com.fyber.fairbid.mediation.request.MediationRequest
import app.cache.CachedAd

class CachedInterstitialAd @JvmOverloads constructor(
    internal val interstitialAd: InterstitialAd,
    internal val adDisplay: AdDisplay = AdDisplay.newBuilder().build()
) : CachedAd() {

    override fun isAvailable() = interstitialAd.isAdLoaded

    override fun show(mediationRequest: MediationRequest): AdDisplay {
        Logger.debug("FacebookCachedInterstitialAd - show() called")

        adDisplay.apply {
            when {
                // An ad that is not loaded gives NOT_READY at once; a loaded ad's success arrives
                // later through the listener.
                !interstitialAd.isAdLoaded -> displayEventStream.sendEvent(DisplayResult.NOT_READY)
                else -> interstitialAd.show()
            }
        }

        return adDisplay
    }
}
