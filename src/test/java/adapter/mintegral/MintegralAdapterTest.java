/*
 * Exercises MintegralAdapter under Robolectric: reading the configuration in onInit, starting the
 * SDK and giving programmatic sessions in onStart, fetching through plain or bid handlers, mapping
 * load failures, reporting display callbacks, and passing settings to the SDK. The @Before method
 * plays the host, giving every test the same context, credentials, placements and fresh executors.
 * Tests drive the SDK callbacks by calling the handlers' listeners directly.
 */
package adapter.mintegral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.internal.Constants.AdType;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.mediation.pmn.ProgrammaticSessionInfo;
import com.fyber.fairbid.sdk.R;
import com.fyber.fairbid.sdk.ads.PMNAd;
import com.mintegral.msdk.out.ChannelManager;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.MTGConfiguration;
import com.mintegral.msdk.system.a_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import ad.networks.NetworkSetsByType;

@RunWith(RobolectricTestRunner.class)
public class MintegralAdapterTest {

    private final MintegralAdapter adapter = new MintegralAdapter();
    /**
     * Its contents change on purpose: tests remove keys and clear placements to reach each
     * configuration error.
     */
    private final Map<String, String> values = new HashMap<>();
    private final NetworkSetsByType placements = new NetworkSetsByType();
    private final NetworkModel model = new NetworkModel("Mintegral", "instance", "rewarded-unit");

    @Before
    public void host() {
        values.put("app_id", "app");
        values.put("app_key", "key");
        placements.rewardedNetworks.add("rewarded-unit");
        placements.interstitialNetworks.add("interstitial-unit");
        adapter.contextReference = new NetworkAdapter.ContextReference(RuntimeEnvironment.getApplication());
        adapter.configuration = new NetworkAdapter.Configuration(values, placements);
        // Each test gets fresh single-thread executors in place of the host's.
        adapter.executorService = Executors.newSingleThreadExecutor();
        adapter.uiThreadExecutorService = Executors.newSingleThreadExecutor();
    }

    private DisplayableFetchResult fetch(AdType adType, String instanceId, PMNAd pmnAd) throws Exception {
        // Waits up to five seconds for the fetch future, and fails the test with TimeoutException
        // rather than hanging.
        return adapter.performNetworkFetch(new FetchOptions(adType, instanceId, pmnAd, false)).get(5, TimeUnit.SECONDS);
    }

    @Test
    public void onInitReadsTheCredentialsAndPlacementsAndNamesWhatIsMissing() throws Exception {
        adapter.onInit();
        // Both placement sets are non-empty, so both ad types are configured.
        assertEquals(EnumSet.of(AdType.INTERSTITIAL, AdType.REWARDED), adapter.getConfiguredAdTypeCapabilities());
        assertTrue(adapter.areCredentialsAvailable());

        placements.interstitialNetworks.clear();
        MintegralAdapter rewardedOnly = new MintegralAdapter();
        // This adapter shares the same configuration object, so its onInit sees the cleared
        // interstitial placements.
        rewardedOnly.configuration = adapter.configuration;
        rewardedOnly.onInit();
        assertEquals(EnumSet.of(AdType.REWARDED), rewardedOnly.getConfiguredAdTypeCapabilities());

        placements.rewardedNetworks.clear();
        // Errors are reported one at a time: a missing app id is checked before a missing app key,
        // and both before placements, as removing one value at a time shows.
        assertEquals("No placements for Mintegral", assertThrows(NetworkAdapter.ConfigurationError.class, adapter::onInit).getMessage());
        values.remove("app_key");
        assertEquals("No App key for Mintegral", assertThrows(NetworkAdapter.ConfigurationError.class, adapter::onInit).getMessage());
        // Credentials count as available only when both values are present; removing app_key alone
        // makes this false.
        assertFalse(adapter.areCredentialsAvailable());
        values.remove("app_id");
        assertEquals("No App ID for Mintegral", assertThrows(NetworkAdapter.ConfigurationError.class, adapter::onInit).getMessage());
    }

    @Test
    public void onStartInitialisesTheSdkAndGivesAProgrammaticSession() throws Exception {
        adapter.onInit();
        assertNull(adapter.getProgrammaticSessionInfo(model));

        adapter.onStart();
        a_2 sdk = MIntegralSDKFactory.getMIntegralSDK();
        // The SDK receives the credentials under its own key names, appId and appKey, not the
        // configuration's app_id and app_key.
        assertEquals(Map.of("appId", "app", "appKey", "key"), sdk.initMap);
        assertSame(RuntimeEnvironment.getApplication(), sdk.initApplication);
        // onStart sets a channel value on ChannelManager, and the test compares it with the exact
        // expected string.
        assertEquals("Y+H6DFttYrPQYcI2+F2F+F5/Hv==", ChannelManager.channel);
        ProgrammaticSessionInfo session = adapter.getProgrammaticSessionInfo(model);
        assertEquals("app", session.appId);
        assertEquals(adapter.buyerUid, session.buyerUid);
        // An otherwise equal model with an empty third value gets null, so a session depends on
        // that value being set.
        assertNull(adapter.getProgrammaticSessionInfo(new NetworkModel("Mintegral", "instance", "")));
    }

    @Test
    public void fetchesLoadThroughThePlainOrTheBidHandler() throws Exception {
        MintegralAdapter.CachedRewardedVideoAd rewarded =
                (MintegralAdapter.CachedRewardedVideoAd) fetch(AdType.REWARDED, "rewarded-unit", null).cachedAd;
        // Without a PMNAd the plain reward handler is used, with the instance id as its unit id,
        // and the bid handler stays null.
        assertEquals("rewarded-unit", rewarded.state.rewardHandler.unitId);
        assertNull(rewarded.state.bidRewardHandler);

        MintegralAdapter.CachedInterstitialVideoAd interstitial =
                (MintegralAdapter.CachedInterstitialVideoAd) fetch(AdType.INTERSTITIAL, "interstitial-unit", new PMNAd("<bid/>")).cachedAd;
        assertEquals("<bid/>", interstitial.state.bidInterstitialHandler.markup);
        assertNull(interstitial.state.interstitialHandler);
        assertTrue(interstitial.isAvailable());

        SettableFuture<DisplayableFetchResult> empty = adapter.performNetworkFetch(new FetchOptions(AdType.REWARDED, "", null, false));
        // An empty instance id fails synchronously: getNow already returns a result with
        // CONFIGURATION_ERROR.
        assertEquals(RequestFailure.CONFIGURATION_ERROR, empty.getNow(null).fetchFailure.errorType);
    }

    @Test
    public void aLoadFailureIsMappedFromItsMessage() throws Exception {
        // A load state built from null arguments is enough here, because only its fetchResult is
        // read.
        MintegralAdapter.RewardedLoadState state = new MintegralAdapter.RewardedLoadState(null, null);
        // adapter.new is needed because RewardVideoCallback is an inner class bound to this
        // adapter instance.
        adapter.new RewardVideoCallback(state, null).onVideoLoadFail("load failed, errorMsg is EXCEPTION_TIMEOUT");
        assertEquals(RequestFailure.TIMEOUT, state.fetchResult.getNow(null).fetchFailure.errorType);
        // The raw SDK message is kept unchanged as the failure message.
        assertEquals("load failed, errorMsg is EXCEPTION_TIMEOUT", state.fetchResult.getNow(null).fetchFailure.message);

        // A message ending in errorMsg is EXCEPTION_RETURN_EMPTY maps to NO_FILL; toRequestFailure
        // is static and takes the adapter as an explicit argument.
        assertEquals(RequestFailure.NO_FILL, MintegralAdapter.toRequestFailure(adapter, "errorMsg is EXCEPTION_RETURN_EMPTY"));
        assertEquals(RequestFailure.CONFIGURATION_ERROR, MintegralAdapter.toRequestFailure(adapter, "EXCEPTION_APP_NOT_FOUND"));
        // Without the errorMsg is prefix, the timeout code is not recognised and maps to UNKNOWN,
        // whereas the app-not-found code is recognised without the prefix.
        assertEquals(RequestFailure.UNKNOWN, MintegralAdapter.toRequestFailure(adapter, "load failed, EXCEPTION_TIMEOUT"));
        // A null message does not throw; it maps to UNKNOWN.
        assertEquals(RequestFailure.UNKNOWN, MintegralAdapter.toRequestFailure(adapter, null));
    }

    @Test
    public void aShownRewardedVideoReportsDisplayClickRewardAndClose() throws Exception {
        MintegralAdapter.CachedRewardedVideoAd ad =
                (MintegralAdapter.CachedRewardedVideoAd) fetch(AdType.REWARDED, "rewarded-unit", null).cachedAd;
        // show accepts a null request and reports SUCCESS straight away, before any listener
        // callback.
        AdDisplay display = ad.show(null);
        assertEquals(List.of(DisplayResult.SUCCESS), display.displayEventStream.events);

        ad.state.rewardHandler.listener.onVideoAdClicked(null, "rewarded-unit");
        ad.state.rewardHandler.listener.onVideoComplete(null, "rewarded-unit");
        ad.state.rewardHandler.listener.onAdClose(true, null, 1);
        // After a full view there is one click event with value true, and both reward and close
        // complete with true.
        assertEquals(List.of(true), display.clickEventStream.events);
        assertEquals(true, display.rewardListener.getNow(null));
        assertEquals(true, display.closeListener.getNow(null));

        MintegralAdapter.CachedInterstitialVideoAd closedEarly =
                (MintegralAdapter.CachedInterstitialVideoAd) fetch(AdType.INTERSTITIAL, "interstitial-unit", null).cachedAd;
        MintegralAdapter.CachedRewardedVideoAd early =
                (MintegralAdapter.CachedRewardedVideoAd) fetch(AdType.REWARDED, "rewarded-unit", new PMNAd("<bid/>")).cachedAd;
        display = early.show(null);
        // Closing a bid rewarded ad with false and no completion sets the reward to false but
        // still reports the close.
        early.state.bidRewardHandler.listener.onAdClose(false, null, 0);
        assertEquals(false, display.rewardListener.getNow(null));
        assertEquals(true, display.closeListener.getNow(null));

        display = closedEarly.show(null);
        closedEarly.state.interstitialHandler.listener.onAdClose(false);
        // An early close of an interstitial adds nothing to the display stream, so SUCCESS stays
        // the only event.
        assertEquals(List.of(DisplayResult.SUCCESS), display.displayEventStream.events);
        assertEquals(true, display.closeListener.getNow(null));
    }

    @Test
    public void aShowFailureReachesTheDisplayStream() throws Exception {
        MintegralAdapter.CachedRewardedVideoAd rewarded =
                (MintegralAdapter.CachedRewardedVideoAd) fetch(AdType.REWARDED, "rewarded-unit", null).cachedAd;
        AdDisplay display = rewarded.show(null);
        rewarded.state.rewardHandler.listener.onShowFail("render failed");
        // The failure is the second event, after the SUCCESS sent by show, and it keeps the SDK's
        // message.
        assertEquals("render failed", display.displayEventStream.events.get(1).error.message);

        MintegralAdapter.CachedInterstitialVideoAd interstitial =
                (MintegralAdapter.CachedInterstitialVideoAd) fetch(AdType.INTERSTITIAL, "interstitial-unit", null).cachedAd;
        display = interstitial.show(null);
        interstitial.state.interstitialHandler.listener.onShowFail("render failed");
        // A show failure on the interstitial is typed INTERNAL_ERROR.
        assertEquals(DisplayResult.ErrorType.INTERNAL_ERROR, display.displayEventStream.events.get(1).error.errorType);
    }

    @Test
    public void anAdThatIsNotAvailableShowsNotReady() {
        // With no handler ready, show sends only NOT_READY and never SUCCESS.
        MintegralAdapter.CachedRewardedVideoAd ad = new MintegralAdapter.CachedRewardedVideoAd(
                new MintegralAdapter.RewardedLoadState(null, null), new PMNAd("<bid/>"));
        assertEquals(List.of(DisplayResult.NOT_READY), ad.show(null).displayEventStream.events);
    }

    @Test
    public void settingsAndFactsAnswerFromTheAdapter() throws Exception {
        a_2 sdk = MIntegralSDKFactory.getMIntegralSDK();
        adapter.setGdprConsent(1);
        assertEquals(Integer.valueOf(1), sdk.consentStatus);
        // A value of -1 leaves the consent passed to the SDK unchanged, so it stays 1.
        adapter.setGdprConsent(-1);
        assertEquals(Integer.valueOf(1), sdk.consentStatus);
        adapter.setGdprConsent(0);
        assertEquals(Integer.valueOf(0), sdk.consentStatus);

        adapter.muteAdsOnStart(true);
        // Muting on start gives the handler a mute value of 1, and turning it off gives 2, as the
        // next fetch shows.
        assertEquals(1, ((MintegralAdapter.CachedRewardedVideoAd) fetch(AdType.REWARDED, "rewarded-unit", null).cachedAd).state.rewardHandler.mute);
        adapter.muteAdsOnStart(false);
        assertEquals(2, ((MintegralAdapter.CachedInterstitialVideoAd) fetch(AdType.INTERSTITIAL, "interstitial-unit", null).cachedAd).state.interstitialHandler.mute);

        // The remaining checks need no fetch; they read fixed facts that the adapter reports to
        // the host.
        assertTrue(adapter.isOnBoard());
        assertEquals(MTGConfiguration.SDK_VERSION, adapter.getMarketingVersion());
        assertEquals(R.drawable.fb_ic_network_mintegral, adapter.getIconResource());
        assertEquals(R.string.fb_ts_network_instance_placement_id, adapter.getInstanceNameResource());
        assertTrue(adapter.getActivities().contains("com.mintegral.msdk.activity.MTGCommonActivity"));
        // The permissions list is compared in order, so reordering it in the adapter fails this
        // check.
        assertEquals(List.of("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE"), adapter.getPermissions());
        assertEquals(EnumSet.of(AdType.INTERSTITIAL, AdType.REWARDED), adapter.getAllAdTypeCapabilities());
        assertEquals(adapter.getAllAdTypeCapabilities(), adapter.getAllProgrammaticAdTypeCapabilities());
    }
}
