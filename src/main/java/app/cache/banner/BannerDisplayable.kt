/*
 * Wraps a loaded AdView so the host can place it, and gives back the same view on every call.
 */
package app.cache.banner

import android.view.View
import com.facebook.ads.AdView
import com.fyber.fairbid.mediation.abstr.BannerWrapper

/**
 * Hands the banner's view to the host through the display stream.
 */
class BannerDisplayable(internal val adView: AdView) : BannerWrapper {
    override fun getView(): View = adView
}
