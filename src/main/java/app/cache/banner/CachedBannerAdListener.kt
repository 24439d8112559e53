/*
 * Bridges banner SDK callbacks to mediation: a load or a load error completes the fetch future,
 * and clicks, impressions and errors go to the cached ad's AdDisplay streams. The future resolves
 * to the wrapper passed in, so a later show() and these callbacks share one AdDisplay.
 */
package app.cache.banner

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.fyber.fairbid.common.concurrency.SettableFuture
import com.fyber.fairbid.common.lifecycle.DisplayResult
import com.fyber.fairbid.common.lifecycle.FetchFailure
import com.fyber.fairbid.internal.Logger
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult
import app.cache.ErrorMapper

class CachedBannerAdListener(
    private val cachedAd: CachedBannerAd,
    private val fetchResult: SettableFuture<DisplayableFetchResult>
) : AdListener {

    override fun onAdLoaded(ad: Ad) {
        Logger.debug("FacebookCachedBannerAd - onLoad() triggered")
        // Success resolves with the wrapper, not the raw ad.
        fetchResult.set(DisplayableFetchResult(cachedAd))
    }

    override fun onError(ad: Ad, error: AdError) {
        Logger.debug("FacebookCachedBannerAd - onError() triggered - ${error.errorCode} - ${error.errorMessage}.")
        // Unlike the full-screen listeners, a banner error is also reported on the display stream,
        // before the view is destroyed and the fetch fails.
        cachedAd.adDisplay.displayEventStream.sendEvent(
            DisplayResult(
                DisplayResult.Error(
                    DisplayResult.ErrorType.INTERNAL_ERROR, error.errorMessage,
                    ErrorMapper.mapError(error)
                )
            )
        )
        cachedAd.adView.destroy()
        fetchResult.set(DisplayableFetchResult(FetchFailure(ErrorMapper.mapError(error), error.errorMessage)))
    }

    override fun onAdClicked(ad: Ad) {
        Logger.debug("FacebookCachedBannerAd - onClick() triggered")
        cachedAd.adDisplay.clickEventStream.sendEvent(true)
    }

    override fun onLoggingImpression(ad: Ad) {
        Logger.debug("FacebookCachedBannerAd - onImpression() triggered")
        cachedAd.adDisplay.displayEventStream.sendEvent(DisplayResult.SUCCESS)
    }
}
