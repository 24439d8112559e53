/*
 * Bridges interstitial SDK callbacks to mediation: a load or a load error completes the fetch
 * future, and display, click and dismissal are forwarded to the cached ad's AdDisplay. Impressions
 * come from onInterstitialDisplayed rather than onLoggingImpression. Dismissal and errors both
 * destroy the SDK ad.
 */
package app.cache.interstitial

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAdListener
import com.fyber.fairbid.common.concurrency.SettableFuture
import com.fyber.fairbid.common.lifecycle.DisplayResult
import com.fyber.fairbid.common.lifecycle.FetchFailure
import com.fyber.fairbid.internal.Logger
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult
import app.cache.ErrorMapper

class CachedInterstitialAdListener(
    private val cachedAd: CachedInterstitialAd,
    private val fetchResult: SettableFuture<DisplayableFetchResult>
) : InterstitialAdListener {

    override fun onInterstitialDisplayed(ad: Ad) {
        Logger.debug("FacebookCachedInterstitialAd - onImpression() triggered")
        cachedAd.adDisplay.displayEventStream.sendEvent(DisplayResult.SUCCESS)
    }

    override fun onAdClicked(ad: Ad) {
        Logger.debug("FacebookCachedInterstitialAd - onClick() triggered")
        cachedAd.adDisplay.clickEventStream.sendEvent(true)
    }

    override fun onLoggingImpression(ad: Ad) {
        //not used
    }

    override fun onInterstitialDismissed(ad: Ad) {
        Logger.debug("FacebookCachedInterstitialAd - onClose() triggered")
        cachedAd.interstitialAd.destroy()
        // Destroying first means the ad is already released when the close is signalled.
        cachedAd.adDisplay.closeListener.set(true)
    }

    override fun onError(ad: Ad, error: AdError) {
        Logger.debug("FacebookCachedInterstitialAd - onError() triggered - ${error.errorCode} - ${error.errorMessage}.")
        // Unlike the banner listener, no error is pushed to the display stream; the failure
        // reaches mediation only through the fetch future.
        cachedAd.interstitialAd.destroy()
        fetchResult.set(DisplayableFetchResult(FetchFailure(ErrorMapper.mapError(error), error.errorMessage)))
    }

    override fun onAdLoaded(ad: Ad) {
        Logger.debug("FacebookCachedInterstitialAd - onLoad() triggered")
        fetchResult.set(DisplayableFetchResult(cachedAd))
    }
}
