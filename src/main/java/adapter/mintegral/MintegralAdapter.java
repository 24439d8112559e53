/*
 * Connects the mediation framework to an ad SDK for rewarded and interstitial video. onInit reads
 * the app ID and app key and records which ad types have placements. onStart initialises the SDK
 * and stores the buyer UID that programmatic sessions need. performNetworkFetch checks the
 * placement and schedules a load on the UI-thread executor. Each load builds a bid handler when
 * the options carry a PMNAd and a plain handler otherwise, wraps it in a load-state object and
 * attaches a callback; the callback settles that state's futures and streams, and a successful
 * load yields a cached ad whose show() exposes the same streams.
 */
package adapter.mintegral;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.EventStream;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.abstr.CachedAd;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.mediation.pmn.ProgrammaticNetworkAdapter;
import com.fyber.fairbid.mediation.pmn.ProgrammaticSessionInfo;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.R;
import com.fyber.fairbid.sdk.ads.PMNAd;
import com.mintegral.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mintegral.msdk.interstitialvideo.out.MTGBidInterstitialVideoHandler;
import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;
import com.mintegral.msdk.mtgbid.out.BidManager;
import com.mintegral.msdk.out.ChannelManager;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.MTGBidRewardVideoHandler;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import ad.concurrency.FutureUtils;
import ad.networks.NetworkSetsByType;

/**
 * Holds the credentials, configured ad types and mute setting that every fetch started by this
 * adapter reads.
 */
public class MintegralAdapter extends ProgrammaticNetworkAdapter {
    /**
     * Shared show path for loaded ads: subclasses decide readiness and which SDK handler plays,
     * and this class connects the load state's streams to the returned AdDisplay.
     */
    public static abstract class CachedAdBase implements CachedAd {
        /**
         * The same object the loading callback writes to, so events fired during playback reach
         * the streams that show() hands out.
         */
        public final AdLoadState state;
        /**
         * Non-null when the ad came from a programmatic bid; subclasses test it to choose the bid
         * handler over the plain one.
         */
        public final PMNAd pmnAd;

        public CachedAdBase(AdLoadState state, PMNAd pmnAd) {
            this.state = state;
            this.pmnAd = pmnAd;
        }

        /**
         * Starts playback on the SDK handler; show() calls it only after isAvailable() returned
         * true.
         */
        public abstract void doShow();

        @Override
        public AdDisplay show(MediationRequest request) {
            // An ad that is not ready still yields an AdDisplay, so callers learn of the failure
            // from its display stream rather than from an exception.
            if (isAvailable()) {
                AdDisplay.Builder builder = AdDisplay.newBuilder();
                // Display, click, close and reward all point at this load's state, so the returned
                // object observes only events from this ad's SDK callback.
                builder.displayEventStream = state.displayEvents;
                builder.clickEventStream = state.clickEvents;
                builder.closeListener = state.closeResult;
                builder.rewardListener = state.rewardResult;
                AdDisplay adDisplay = new AdDisplay(builder);
                doShow();
                return adDisplay;
            } else {
                // Built from an empty builder, so its streams are unrelated to the load state and
                // carry only the NOT_READY event sent below.
                AdDisplay adDisplay = new AdDisplay(AdDisplay.newBuilder());
                adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
                return adDisplay;
            }
        }
    }

    /**
     * Only one of the two handlers is set: loadRewardedVideo passes null for the bid handler on a
     * plain load and null for the plain handler on a bid load.
     */
    public static class RewardedLoadState extends AdLoadState {
        public final MTGRewardVideoHandler rewardHandler;
        public final MTGBidRewardVideoHandler bidRewardHandler;

        public RewardedLoadState(MTGRewardVideoHandler rewardHandler, MTGBidRewardVideoHandler bidRewardHandler) {
            this.rewardHandler = rewardHandler;
            this.bidRewardHandler = bidRewardHandler;
        }
    }

    /**
     * Follows the same one-handler rule as the rewarded state and is filled by loadInterstitial.
     */
    public static class InterstitialLoadState extends AdLoadState {
        public final MTGInterstitialVideoHandler interstitialHandler;
        public final MTGBidInterstitialVideoHandler bidInterstitialHandler;

        public InterstitialLoadState(MTGInterstitialVideoHandler interstitialHandler, MTGBidInterstitialVideoHandler bidInterstitialHandler) {
            this.interstitialHandler = interstitialHandler;
            this.bidInterstitialHandler = bidInterstitialHandler;
        }
    }

    /**
     * Keeps a typed reference to the rewarded state so both handlers can be reached; the field
     * shadows the base field but points to the same object.
     */
    public static class CachedRewardedVideoAd extends CachedAdBase {
        public final RewardedLoadState state;

        public CachedRewardedVideoAd(RewardedLoadState state, PMNAd pmnAd) {
            super(state, pmnAd);
            this.state = state;
        }

        @Override
        public void doShow() {
            Logger.debug("MintegralCachedRewardedVideoAd - show");

            // This pmnAd test mirrors the one in loadRewardedVideo, because only the handler
            // chosen there was created and the other one is null.
            if (pmnAd != null) {
                this.state.bidRewardHandler.showFromBid("");
            } else {
                this.state.rewardHandler.show("");
            }
        }

        @Override
        public boolean isAvailable() {
            // The null checks cover the handler that was never created; readiness itself is left
            // to the SDK handler.
            if (pmnAd != null) {
                return state.bidRewardHandler != null && state.bidRewardHandler.isBidReady();
            } else {
                return state.rewardHandler != null && state.rewardHandler.isReady();
            }
        }
    }

    /**
     * Interstitial counterpart of CachedRewardedVideoAd, reaching its handlers through a typed
     * copy of the same state.
     */
    public static class CachedInterstitialVideoAd extends CachedAdBase {
        public final InterstitialLoadState state;

        public CachedInterstitialVideoAd(InterstitialLoadState state, PMNAd pmnAd) {
            super(state, pmnAd);
            this.state = state;
        }

        @Override
        public void doShow() {
            Logger.debug("MintegralCachedInterstitialVideoAd - show()");

            // Picks the handler on the same pmnAd test that loadInterstitial used, so the call
            // lands on the one handler that exists.
            if (pmnAd != null) {
                this.state.bidInterstitialHandler.showFromBid();
            } else {
                state.interstitialHandler.show();
            }

        }

        @Override
        public boolean isAvailable() {
            // As with rewarded ads, the null check covers the unused handler and readiness comes
            // from the SDK.
            if (pmnAd != null) {
                return state.bidInterstitialHandler != null && state.bidInterstitialHandler.isBidReady();
            } else {
                return state.interstitialHandler != null && state.interstitialHandler.isReady();
            }
        }
    }

    /**
     * One instance per fetch, shared by the SDK callback that writes outcomes and the cached ad
     * that exposes them; fetchResult ends the load, and the other four members carry playback
     * results.
     */
    public static class AdLoadState {
        /**
         * Set by the callback on load success or failure, then forwarded to the caller's future
         * through FutureUtils.bind.
         */
        public final SettableFuture<DisplayableFetchResult> fetchResult = SettableFuture.create();
        public final EventStream<DisplayResult> displayEvents = EventStream.create();
        /**
         * Set to true by either callback when the SDK reports that the ad closed.
         */
        public final SettableFuture<Boolean> closeResult = SettableFuture.create();
        public final EventStream<Boolean> clickEvents = EventStream.create();
        /**
         * The rewarded callback sets this to true on video completion, or to false when the ad
         * closes without a complete view.
         */
        public final SettableFuture<Boolean> rewardResult = SettableFuture.create();
    }

    /**
     * Read in onInit and reused by onStart, getProgrammaticSessionInfo and getCredentialsInfo.
     */
    public String appId;
    /**
     * Starts empty; onInit adds each type for which placements exist.
     */
    public final EnumSet<Constants.AdType> configuredAdTypes = EnumSet.noneOf(Constants.AdType.class);
    public String appKey;
    /**
     * Null until onStart runs; getProgrammaticSessionInfo returns null while it is empty.
     */
    public String buyerUid;
    // 1 plays the video muted, 2 plays it with sound
    public int muteMode = 2;

    /**
     * Runs on the UI-thread executor, where performNetworkFetch submits it. A PMNAd in the options
     * selects the bid path, which loads the bid markup; otherwise the plain handler loads by
     * placement. Both paths apply muteMode and attach the listener before starting the load.
     */
    private void loadRewardedVideo(FetchOptions fetchOptions, String placement, SettableFuture<DisplayableFetchResult> fetchResult) {

        RewardedLoadState state;

        PMNAd pmnAd = fetchOptions.getPMNAd();
        if (pmnAd != null) {
            MTGBidRewardVideoHandler handler = new MTGBidRewardVideoHandler(
                    getContextReference().getApp(),
                    null,
                    placement
            );

            // The mute setting is applied per handler when the fetch starts, so a later
            // muteAdsOnStart call affects only later fetches.
            handler.playVideoMute(muteMode);

            state = new RewardedLoadState(null, handler);

            // Attached before loading starts, so callbacks triggered by the load reach this state.
            handler.setRewardVideoListener(
                    new RewardVideoCallback(state, pmnAd)
            );

            // start the fetch
            state.bidRewardHandler.loadFromBid(pmnAd.getMarkup());
        } else {
            MTGRewardVideoHandler handler = new MTGRewardVideoHandler(
                    getContextReference().getApp(),
                    null,
                    placement
            );

            handler.playVideoMute(muteMode);

            state = new RewardedLoadState(handler, null);

            handler.setRewardVideoListener(
                    new RewardVideoCallback(state, null)
            );

            // start the fetch
            state.rewardHandler.load();
        }
        // Links the per-load future to the one performNetworkFetch already returned; the result is
        // delivered through executorService.
        FutureUtils.bind(state.fetchResult, fetchResult, executorService);
    }

    /**
     * Interstitial version of loadRewardedVideo, with the same bid-or-plain choice on PMNAd and
     * the same mute, listener and bind steps.
     */
    private void loadInterstitial(FetchOptions fetchOptions, String placement, SettableFuture<DisplayableFetchResult> fetchResult) {

        InterstitialLoadState state;

        PMNAd pmnAd = fetchOptions.getPMNAd();
        if (pmnAd != null) {
            MTGBidInterstitialVideoHandler handler = new MTGBidInterstitialVideoHandler(
                    getContextReference().getApp(),
                    null,
                    placement
            );

            handler.playVideoMute(muteMode);

            state = new InterstitialLoadState(null, handler);

            // Registered before the load call for the same reason as on the rewarded path.
            handler.setInterstitialVideoListener(
                    new InterstitialVideoCallback(state, pmnAd)
            );

            // start the fetch
            state.bidInterstitialHandler.loadFromBid(pmnAd.getMarkup());
        } else {
            MTGInterstitialVideoHandler handler = new MTGInterstitialVideoHandler(
                    getContextReference().getApp(),
                    null,
                    placement
            );

            handler.playVideoMute(muteMode);

            state = new InterstitialLoadState(handler, null);

            handler.setInterstitialVideoListener(
                    new InterstitialVideoCallback(state, null)
            );

            // start the fetch
            state.interstitialHandler.load();
        }
        FutureUtils.bind(state.fetchResult, fetchResult, executorService);
    }

    @Override
    public boolean areCredentialsAvailable() {
        // Both values must be non-empty; onInit runs the same two checks but throws instead of
        // returning false.
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey);
    }

    @Override
    public List<String> getActivities() {
        // Names of the SDK activity classes the host app must declare.
        return Arrays.asList(
                "com.mintegral.msdk.activity.MTGCommonActivity",
                "com.mintegral.msdk.reward.player.MTGRewardVideoActivity"
        );
    }

    @Override
    public EnumSet<Constants.AdType> getAllAdTypeCapabilities() {
        return allAdTypes;
    }

    @Override
    public EnumSet<Constants.AdType> getAllProgrammaticAdTypeCapabilities() {
        // Programmatic bidding covers both types the adapter supports, matching allAdTypes.
        return EnumSet.of(Constants.AdType.INTERSTITIAL, Constants.AdType.REWARDED);
    }

    @Override
    public EnumSet<Constants.AdType> getConfiguredAdTypeCapabilities() {
        // Reflects the placements found by onInit and is empty before onInit runs.
        return configuredAdTypes;
    }

    @NonNull
    @Override
    public List<String> getCredentialsInfo() {
        return Arrays.asList(
                "App ID: " + appId, "App Key: " + appKey);
    }

    @Override
    public int getIconResource() {
        return R.drawable.fb_ic_network_mintegral;
    }

    @StringRes
    @Override
    public int getInstanceNameResource() {
        return R.string.fb_ts_network_instance_placement_id;
    }

    @Override
    public String getMarketingVersion() {
        return Utils.getValueWithoutInlining("com.mintegral.msdk.out.MTGConfiguration","SDK_VERSION","0");
    }

    @Override
    public Network getNetwork() {
        return Network.MINTEGRAL;
    }

    @Override
    public List<String> getPermissions() {
        return Arrays.asList("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE");
    }

    @Override
    public ProgrammaticSessionInfo getProgrammaticSessionInfo(NetworkModel networkModel) {
        // A programmatic session needs both a placement and a buyer UID; because buyerUid is set
        // only in onStart, this returns null until start.
        if (TextUtils.isEmpty(networkModel.getPlacementId()) || TextUtils.isEmpty(buyerUid)) {
            return null;
        }

        return new ProgrammaticSessionInfo(
                appId,
                buyerUid
        );
    }

    @Override
    public boolean isOnBoard() {
        // Detects the SDK by checking for one of the activity classes listed in getActivities.
        return Utils.classExists("com.mintegral.msdk.activity.MTGCommonActivity");
    }

    @Override
    public void muteAdsOnStart(boolean muteAdsDefault) {
        // Converts the flag into the SDK mute codes kept in muteMode; the load methods read the
        // value when a fetch begins.
        this.muteMode = muteAdsDefault ? 1 : 2;
    }

    @Override
    public void onInit() throws ConfigurationError {
        // Checks run in order: app ID, then app key, then placements, and the first missing item
        // throws before the later ones are read.
        appId = getConfiguration().getValue("app_id");
        if (TextUtils.isEmpty(appId)) {
            throw new ConfigurationError("No App ID for Mintegral");
        }

        appKey = getConfiguration().getValue("app_key");
        if (TextUtils.isEmpty(appKey)) {
            throw new ConfigurationError("No App key for Mintegral");
        }

        NetworkSetsByType placementIds = getConfiguration().getPlacementIds();
        // A placement check across both types guards the whole adapter; the per-type checks below
        // then decide which types go into configuredAdTypes.
        if (!placementIds.hasNetworks(Constants.AdType.REWARDED, Constants.AdType.INTERSTITIAL)) {
            throw new ConfigurationError("No placements for Mintegral");
        }
        if (placementIds.hasNetworks(Constants.AdType.INTERSTITIAL)) {
            configuredAdTypes.add(Constants.AdType.INTERSTITIAL);
        }
        if (placementIds.hasNetworks(Constants.AdType.REWARDED)) {
            configuredAdTypes.add(Constants.AdType.REWARDED);
        }
    }

    @Override
    public void onStart() {
        // Builds the SDK configuration from the credentials set in onInit, so onInit must have
        // succeeded before this runs.
        com.mintegral.msdk.system.a_2 mTGSdk = MIntegralSDKFactory.getMIntegralSDK();
        Map<String, String> map = mTGSdk.getMTGConfigurationMap(appId, appKey);

        ChannelManager.setChannel("Y+H6DFttYrPQYcI2+F2F+F5/Hv==");
        mTGSdk.init(map, getContextReference().getApp());

        // Read after init; getProgrammaticSessionInfo depends on this value.
        buyerUid = BidManager.getBuyerUid(getContextReference().getApp());
    }

    @Override
    public SettableFuture<DisplayableFetchResult> performNetworkFetch(final FetchOptions fetchOptions) {
        // Returned at once and settled either here when the placement is missing, or later by a
        // load callback through FutureUtils.bind.
        final SettableFuture<DisplayableFetchResult> fetchResult = SettableFuture.create();

        Constants.AdType adType = fetchOptions.getAdType();
        final String placement = fetchOptions.getNetworkInstanceId();

        // An empty instance ID fails fast with CONFIGURATION_ERROR, without touching the SDK.
        if (TextUtils.isEmpty(placement)) {
            fetchResult.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.CONFIGURATION_ERROR, "No placement found.")));
            return fetchResult;
        }

        // Only rewarded and interstitial submit a load, and any other type submits nothing; the
        // work runs on the UI-thread executor, and this method does not wait for it.
        switch (adType) {
            case REWARDED:
                uiThreadExecutorService.submit(() ->
                        loadRewardedVideo(fetchOptions, placement, fetchResult));
                break;
            case INTERSTITIAL:
                uiThreadExecutorService.submit(() ->
                        loadInterstitial(fetchOptions, placement, fetchResult));
                break;
        }

        return fetchResult;
    }

    @Override
    public void setGdprConsent(int state) {
        com.mintegral.msdk.system.a_2 mTGSdk = MIntegralSDKFactory.getMIntegralSDK();
        // Only the values 0 and 1 reach the SDK as a consent status; for any other value this
        // makes no SDK call.
        if (state == 0) {
            mTGSdk.setConsentStatus(getContextReference().getApp(), 0);
        } else if (state == 1) {
            mTGSdk.setConsentStatus(getContextReference().getApp(), 1);
        }
    }

    /**
     * Maps SDK error text to a RequestFailure by taking the part after the last "errorMsg is "
     * marker and matching it against known codes. Example: "load failed, errorMsg is
     * EXCEPTION_TIMEOUT" splits into two parts, the last is EXCEPTION_TIMEOUT, type becomes 1, and
     * TIMEOUT is returned. Text without the marker is matched whole. Unmatched, null or empty text
     * gives UNKNOWN.
     */
    public static RequestFailure toRequestFailure(MintegralAdapter mintegralAdapter, String error) {
        RequestFailure requestFailure = RequestFailure.UNKNOWN;

        if (!TextUtils.isEmpty(error)) {
            String[] split = error.split("errorMsg is ");
            int type = -1;
            switch (split[split.length - 1]) {
                case "EXCEPTION_RETURN_EMPTY": {
                    type = 0;
                    break;
                }

                case "EXCEPTION_TIMEOUT": {
                    type = 1;
                    break;
                }

                case "EXCEPTION_UNIT_NOT_FOUND": {
                    type = 2;
                    break;
                }

                case "EXCEPTION_UNIT_ID_EMPTY": {
                    type = 3;
                    break;
                }

                case "EXCEPTION_UNIT_NOT_FOUND_IN_APP": {
                    type = 4;
                    break;
                }

                case "EXCEPTION_UNIT_ADTYPE_ERROR": {
                    type = 5;
                    break;
                }

                case "EXCEPTION_APP_ID_EMPTY": {
                    type = 6;
                    break;
                }

                case "EXCEPTION_APP_NOT_FOUND": {
                    type = 7;
                    break;
                }
            }

            // No fill and timeout keep their own failure kinds, and the six unit and app codes all
            // become CONFIGURATION_ERROR; type stays -1 on no match and falls through to UNKNOWN.
            switch (type) {
                case 0: {
                    requestFailure = RequestFailure.NO_FILL;
                    break;
                }

                case 1: {
                    requestFailure = RequestFailure.TIMEOUT;
                    break;
                }

                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7: {
                    requestFailure = RequestFailure.CONFIGURATION_ERROR;
                    break;
                }

                default:
                    break;
            }
        }
        return requestFailure;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Backs getAllAdTypeCapabilities and holds the same two types as the programmatic set.
     */
    public static final EnumSet<Constants.AdType> allAdTypes = EnumSet.of(Constants.AdType.INTERSTITIAL, Constants.AdType.REWARDED);

    /**
     * Turns SDK listener calls into writes on the load state it was built with. It keeps pmnAd so
     * that a successful load produces a cached ad on the same bid or plain path. Being an inner
     * class, it can pass the enclosing adapter to toRequestFailure.
     */
    public class RewardVideoCallback implements RewardVideoListener {
        public final RewardedLoadState state;
        public final PMNAd pmnAd;

        public RewardVideoCallback(RewardedLoadState state, PMNAd pmnAd) {
            this.state = state;
            this.pmnAd = pmnAd;
        }

        @Override
        public void onAdClose(boolean isCompleteView, String placement, float rewardAmount) {
            Logger.debug("MintegralAdapter - onAdClose called. isCompleteView = " + isCompleteView);

            // A close without a full view settles the reward as false; after a full view, the
            // reward comes from onVideoComplete setting it to true.
            if (!isCompleteView) {
                state.rewardResult.set(false);
            }

            // the ad was closed
            state.closeResult.set(true);
        }

        @Override
        public void onAdShow() {
            Logger.debug("MintegralAdapter - onAdShow called. PMN = " + pmnAd);

            // started playing the Ad
            state.displayEvents.sendEvent(DisplayResult.SUCCESS);
        }

        /**
         * Not mapped; the end card has no matching event in the load state.
         */
        @Override
        public void onEndcardShow(String placement, String unitId) {

        }

        /**
         * Not mapped; load completion is reported through onVideoLoadSuccess.
         */
        @Override
        public void onLoadSuccess(String placement, String unitId) {

        }

        /**
         * A show failure goes to the display stream, not to fetchResult, because the load had
         * already completed.
         */
        @Override
        public void onShowFail(String error) {
            Logger.debug("MintegralAdapter - onShowFail called. PMN = " + pmnAd + ", err = " + error);

            // Ad failed to play (i.e. to render)
            state.displayEvents.sendEvent(
                    new DisplayResult(
                            new DisplayResult.Error(
                                    DisplayResult.ErrorType.INTERNAL_ERROR, error,
                                    RequestFailure.UNKNOWN
                            )
                    )
            );

        }

        @Override
        public void onVideoAdClicked(String placement, String unitId) {
            Logger.debug("MintegralAdapter - onVideoAdClicked called.");

            // recorded a click
            state.clickEvents.sendEvent(true);
        }

        @Override
        public void onVideoComplete(String placement, String unitId) {
            // the user completed the Ad, will be rewarded now
            state.rewardResult.set(true);
        }

        @Override
        public void onVideoLoadFail(String error) {
            // The SDK error text is sorted into a failure kind by toRequestFailure and also kept
            // as the failure message.
            Logger.debug("MintegralAdapter - onVideoLoadFail called. PMN = " + pmnAd + ", err = " + error);

            // load has failed
            state.fetchResult.set(
                    new DisplayableFetchResult(
                            new FetchFailure(
                                    toRequestFailure(MintegralAdapter.this, error),
                                    error
                            )
                    )
            );
        }

        @Override
        public void onVideoLoadSuccess(String placement, String unitId) {
            // Creates the cached ad on this same state object, so the events of the later show
            // arrive where its AdDisplay reads them.
            Logger.debug("MintegralAdapter - onVideoLoadSuccess called. PMN = " + pmnAd);

            // load has succeeded
            state.fetchResult.set(
                    new DisplayableFetchResult(
                            new CachedRewardedVideoAd(state, pmnAd)
                    )
            );
        }

    }

    /**
     * Applies the same mapping as the rewarded callback, but never writes rewardResult, and its
     * completion and reward-close callbacks do nothing.
     */
    public class InterstitialVideoCallback implements InterstitialVideoListener {
        public final InterstitialLoadState state;
        public final PMNAd pmnAd;

        public InterstitialVideoCallback(InterstitialLoadState state, PMNAd pmnAd) {
            this.state = state;
            this.pmnAd = pmnAd;
        }

        @Override
        public void onAdClose(boolean isCompleteView) {
            Logger.debug("MintegralAdapter - onAdClose called. PMN = " + pmnAd);
            // Only closeResult is settled here; this state's rewardResult is never written by the
            // interstitial path.
            state.closeResult.set(true);
        }

        @Override
        public void onAdCloseWithIVReward(boolean isCompleteView, int rewardAmout) {

        }

        @Override
        public void onAdShow() {
            Logger.debug("MintegralAdapter - onAdShow called. PMN = " + pmnAd);
            // Signals a successful display on the stream that the cached ad's AdDisplay exposes.
            state.displayEvents.sendEvent(DisplayResult.SUCCESS);
        }

        @Override
        public void onEndcardShow(String placement, String unitId) {

        }

        @Override
        public void onLoadSuccess(String placement, String unitId) {

        }

        @Override
        public void onShowFail(String error) {
            Logger.debug("MintegralAdapter - onShowFail called. PMN = " + pmnAd + ", err = " + error);
            // Show failures are reported as INTERNAL_ERROR with the SDK text, leaving fetchResult
            // untouched.
            state.displayEvents.sendEvent(
                    new DisplayResult(
                            new DisplayResult.Error(
                                    DisplayResult.ErrorType.INTERNAL_ERROR, error,
                                    RequestFailure.UNKNOWN
                            )
                    )
            );
        }

        @Override
        public void onVideoAdClicked(String placement, String unitId) {
            Logger.debug("MintegralAdapter - onVideoAdClicked called. PMN = " + pmnAd);
            // Each SDK click becomes one event on the click stream.
            state.clickEvents.sendEvent(true);
        }

        @Override
        public void onVideoComplete(String placement, String unitId) {
        }

        @Override
        public void onVideoLoadFail(String error) {
            Logger.debug("MintegralAdapter - onVideoLoadFail called. PMN = " + pmnAd + ", err = " + error);
            // Shares the error mapping with the rewarded path through toRequestFailure.
            state.fetchResult.set(
                    new DisplayableFetchResult(
                            new FetchFailure(
                                    toRequestFailure(MintegralAdapter.this, error),
                                    error
                            )
                    )
            );
        }

        @Override
        public void onVideoLoadSuccess(String placement, String unitId) {
            Logger.debug("MintegralAdapter - onVideoLoadSuccess called. PMN = " + pmnAd);
            // Builds the interstitial cached ad on this state, which ends the load through
            // fetchResult.
            state.fetchResult.set(
                    new DisplayableFetchResult(
                            new CachedInterstitialVideoAd(state, pmnAd)
                    )
            );
        }
    }
}
