/*
 * Tests the cached Audience Network banner, interstitial and rewarded wrappers, their listeners
 * and the error mapper, using stubbed SDK ads. Each wrapper is paired with an `AdDisplay`, whose
 * event streams and listeners record what the wrapper reports. Its listener completes
 * `fetchResult` with the wrapper on load, or with a failure on error. The stubbed loads call back
 * synchronously, so `getNow(null)` can be read right after `loadAd` and would give null if the
 * future were not yet done.
 */
package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.RewardedVideoAd;
import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.fairbid.mediation.request.MediationRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.cache.banner.CachedBannerAd;
import app.cache.banner.CachedBannerAdListener;
import app.cache.interstitial.CachedInterstitialAd;
import app.cache.interstitial.CachedInterstitialAdListener;
import app.cache.rewarded.CachedRewardedVideoAd;
import app.cache.rewarded.CachedRewardedVideoAdListener;

@RunWith(RobolectricTestRunner.class)
public class CachedAudienceNetworkAdsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new test instance per test, so each test gets a fresh display and fetch
     * future.
     */
    private final AdDisplay display = AdDisplay.newBuilder().build();
    private final SettableFuture<DisplayableFetchResult> fetchResult = SettableFuture.create();
    private final MediationRequest request = new MediationRequest(Constants.AdType.INTERSTITIAL, 1, "request", "session", null);

    @Test
    public void aBannerHandsItsViewOverAndReportsImpressionAndClick() {
        AdView view = new AdView(app, "banner");
        CachedBannerAd banner = new CachedBannerAd(view, display);
        CachedBannerAdListener listener = new CachedBannerAdListener(banner, fetchResult);
        view.loadAd(listener);
        // The listener put the wrapper itself into the fetch result on `onAdLoaded`.
        assertSame(banner, fetchResult.getNow(null).cachedAd);

        // `show` returns the wrapper's own display. Its first event carries a banner wrapper
        // holding the very same view.
        assertSame(display, banner.show(request));
        assertSame(view, display.displayEventStream.events.get(0).bannerWrapper.getView());
        listener.onLoggingImpression(view);
        listener.onAdClicked(view);
        // The impression adds SUCCESS as the second display event, and the click records true on
        // the click stream.
        assertSame(DisplayResult.SUCCESS, display.displayEventStream.events.get(1));
        assertEquals(List.of(true), display.clickEventStream.events);
    }

    @Test
    public void aBannerErrorReachesTheDisplayAndTheFetchAndDestroysTheView() {
        AdView view = new AdView(app, "banner");
        // Error 1001 reaches both the display and the fetch as `NO_FILL`, with the message kept.
        new CachedBannerAdListener(new CachedBannerAd(view, display), fetchResult).onError(view, new AdError(1001, "No fill"));

        DisplayResult.Error error = display.displayEventStream.events.get(0).error;
        // On the display side the error type is `INTERNAL_ERROR`; the mapped failure is carried in
        // `requestFailure`.
        assertEquals(DisplayResult.ErrorType.INTERNAL_ERROR, error.errorType);
        assertEquals(RequestFailure.NO_FILL, error.requestFailure);
        assertEquals("No fill", error.message);
        assertTrue(view.destroyed);
        assertEquals(RequestFailure.NO_FILL, fetchResult.getNow(null).fetchFailure.errorType);
        assertEquals("No fill", fetchResult.getNow(null).fetchFailure.message);
    }

    @Test
    public void anInterstitialShowsWhenLoadedAndIsDestroyedBeforeClose() {
        InterstitialAd ad = new InterstitialAd(app, "interstitial");
        CachedInterstitialAd interstitial = new CachedInterstitialAd(ad, display);
        CachedInterstitialAdListener listener = new CachedInterstitialAdListener(interstitial, fetchResult);
        ad.loadAd(listener);
        assertSame(interstitial, fetchResult.getNow(null).cachedAd);

        // The stubbed `show` calls `onInterstitialDisplayed`, which must yield exactly one
        // SUCCESS.
        interstitial.show(request);
        assertEquals(List.of(DisplayResult.SUCCESS), display.displayEventStream.events);
        // Array because the lambda needs an effectively final holder. It records whether the ad
        // was already destroyed at the moment `closeListener` completed.
        boolean[] destroyedAtClose = new boolean[1];
        display.closeListener.thenRun(() -> destroyedAtClose[0] = ad.destroyed);
        listener.onInterstitialDismissed(ad);
        assertTrue(destroyedAtClose[0]);
        assertEquals(true, display.closeListener.getNow(null));

        // Built with the one-argument constructor and never loaded, so `show` reports `NOT_READY`
        // in its own display.
        AdDisplay notLoaded = new CachedInterstitialAd(new InterstitialAd(app, "interstitial")).show(request);
        assertEquals(List.of(DisplayResult.NOT_READY), notLoaded.displayEventStream.events);
    }

    @Test
    public void anInterstitialErrorDestroysTheAdAndFailsTheFetch() {
        InterstitialAd ad = new InterstitialAd(app, "interstitial");
        // Error 1000 maps to `NETWORK_ERROR`, destroys the ad and leaves the display without
        // events.
        new CachedInterstitialAdListener(new CachedInterstitialAd(ad, display), fetchResult)
                .onError(ad, new AdError(1000, "Network error"));
        assertTrue(ad.destroyed);
        assertEquals(RequestFailure.NETWORK_ERROR, fetchResult.getNow(null).fetchFailure.errorType);
        assertTrue(display.displayEventStream.events.isEmpty());
    }

    @Test
    public void aRewardedVideoRewardsOnlyACompletedView() {
        RewardedVideoAd ad = new RewardedVideoAd(app, "rewarded");
        CachedRewardedVideoAd rewarded = new CachedRewardedVideoAd(ad, display);
        CachedRewardedVideoAdListener listener = new CachedRewardedVideoAdListener(rewarded, fetchResult);
        ad.loadAd(listener);
        // The stubbed `show` only logs an impression; that impression is what yields SUCCESS.
        rewarded.show(request);
        // Completed, then closed: reward true, ad destroyed, close true.
        listener.onRewardedVideoCompleted();
        listener.onRewardedVideoClosed();
        assertEquals(List.of(DisplayResult.SUCCESS), display.displayEventStream.events);
        assertEquals(true, display.rewardListener.getNow(null));
        assertTrue(ad.destroyed);
        assertEquals(true, display.closeListener.getNow(null));

        // Closed without completing: the reward resolves to false while close still resolves to
        // true.
        AdDisplay early = AdDisplay.newBuilder().build();
        new CachedRewardedVideoAdListener(new CachedRewardedVideoAd(new RewardedVideoAd(app, "rewarded"), early), fetchResult)
                .onRewardedVideoClosed();
        assertEquals(false, early.rewardListener.getNow(null));
        assertEquals(true, early.closeListener.getNow(null));
    }

    @Test
    public void errorsMapToRequestFailures() {
        // 1000 gives `NETWORK_ERROR` and 1001 gives `NO_FILL`; any other code, such as 2001, falls
        // back to `UNKNOWN`.
        assertEquals(RequestFailure.NETWORK_ERROR, ErrorMapper.INSTANCE.mapError(new AdError(1000, "")));
        assertEquals(RequestFailure.NO_FILL, ErrorMapper.INSTANCE.mapError(new AdError(1001, "")));
        assertEquals(RequestFailure.UNKNOWN, ErrorMapper.INSTANCE.mapError(new AdError(2001, "")));
    }
}
