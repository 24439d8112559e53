/*
 * Wraps a loaded banner view as a cached ad. show() pushes the view onto its AdDisplay, and the
 * banner listener also writes click, impression and error events into that same AdDisplay.
 */
package app.cache.banner

import com.facebook.ads.AdView
import com.fyber.fairbid.common.lifecycle.AdDisplay
import com.fyber.fairbid.common.lifecycle.DisplayResult
import com.fyber.fairbid.internal.Logger
import com.fyber.fairbid.mediation.request.MediationRequest
import app.cache.CachedAd

class CachedBannerAd @JvmOverloads constructor(
    internal val adView: AdView,
    internal val adDisplay: AdDisplay = AdDisplay.newBuilder().build()
) : CachedAd() {

    /**
     * Always reports available, unlike the full-screen ads, which ask the SDK object.
     */
    override fun isAvailable(): Boolean = true

    override fun show(mediationRequest: MediationRequest): AdDisplay {
        Logger.debug("FacebookCachedBannerAd - onShow() called")
        adDisplay.displayEventStream.sendEvent(DisplayResult(BannerDisplayable(adView)))
        return adDisplay
    }
}
