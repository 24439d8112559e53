/*
 * Builds analytics events for SDK lifecycle, waterfall and network outcomes and hands each to the
 * event sender. Every track method asks the factory for an event with a fixed id and version,
 * fills placement, instance or extra params through the shared add and create helpers, then calls
 * sender.send once. The helpers mutate and return the same event, so a later helper overwrites
 * fields an earlier one set. A single static instance is read through getInstance, which fails if
 * nothing has assigned it.
 */
package analytics;

import sdk.core.engine.remote.fallback.AnalyticsFallbackProvider;
import sdk.core.engine.remote.fallback.errors.FallbackException;
import sdk.core.engine.remote.waterfall.NetworkWaterfallInfo;
import sdk.core.engine.http.response.ResponseStatus;

import sdk.core.engine.ad.analytics.sending.EventSender;
import sdk.core.engine.ad.analytics.params.ErrorType;
import sdk.core.engine.ad.analytics.params.InstanceParams;
import sdk.core.engine.ad.analytics.params.PlacementParams;
import sdk.core.engine.ad.analytics.params.PluginParams;

import android.os.Build;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fyber.FairBid;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Framework;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.placements.WaterfallAuditResult;
import com.fyber.fairbid.user.UserInfo;
import com.fyber.marketplace.fairbid.bridge.MarketplaceBridge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * <p>This class is the core of the analytics module. This is the component that handles client requests to track
 * analytics data. It receives all the required input, creates the AnalyticsEvent instance, and asks the sender to
 * send it.</p>
 */

public class AnalyticsTracker {

    /**
     * Shared instance returned by getInstance; nothing in this class assigns it, so it must be set
     * before any caller asks for it.
     */
    public static AnalyticsTracker instance;

    @NonNull
    public final AnalyticsEvent.EventFactory factory;

    @NonNull
    public final Utils.b deviceInfo;

    @NonNull
    public final EventSender sender;

    @NonNull
    public final AnalyticsContext context;

    public AnalyticsTracker(@NonNull AnalyticsEvent.EventFactory factory,
                            @NonNull Utils.b deviceInfo,
                            @NonNull EventSender sender,
                            @NonNull AnalyticsContext context) {
        this.factory = factory;
        this.deviceInfo = deviceInfo;
        this.sender = sender;
        this.context = context;
    }


    @SuppressWarnings("WeakerAccess")
    public static synchronized AnalyticsTracker getInstance() {
        if (instance == null) {
            throw new NullPointerException("Analytics module was not initialized");
        }
        return instance;
    }

    @AnyThread
    public void sendDelayed() {
        // Event id 2000, version 1. The event is created on the caller's thread so its creation
        // timestamp and connection type reflect the call time; the slower device and app lookups,
        // which can block up to five seconds on advertising data, run on a new thread.
        final AnalyticsEvent analyticsEvent = factory.create(2000, 1);

        new Thread(() -> addDeviceAndAppInfo(analyticsEvent)).start();
    }

    /**
     * <p>Add the instance information of the waterfall network to the given analytics event.</p>
     */
    @NonNull
    public final AnalyticsEvent addPluginInfo(@NonNull AnalyticsEvent analyticsEvent, @NonNull NetworkWaterfallInfo info) {
        // Overwrites any instance params already on the event; placement params are left
        // untouched.
        analyticsEvent.instanceParams = createInstanceParams(info.model);

        return analyticsEvent;
    }

    public void setFallbackProvider(AnalyticsFallbackProvider fallbackProvider) {
        // Failure to install the provider is only logged, so callers never see the
        // FallbackException.
        try {
            sender.fallback.setFallbackProvider(fallbackProvider);
        } catch (FallbackException e) {
            Logger.error("The analytics events fallback provider cannot be set - default values will be used");
        }
    }

    public void trackNetworkError(@NonNull String networkName,
                                  @NonNull ErrorType errorType) {
        final AnalyticsEvent analyticsEvent = factory.create(2102, 1);

        String errorMessage;
        // Each known error type maps to a fixed message; any other value is reported as Unknown.
        switch (errorType) {
            case ADAPTER_NOT_FOUND:
                errorMessage = "Adapter not found";
                break;
            case INVALID_CREDENTIALS:
                errorMessage = "Invalid credentials";
                break;
            case SDK_NOT_FOUND:
                errorMessage = "SDK not found";
                break;
            case MISSING_ACTIVITIES:
                errorMessage = "Missing activities";
                break;
            case NETWORK_NOT_CONFIGURTED:
                errorMessage = "Network not configured";
                break;
            default:
                errorMessage = "Unknown";
                break;
        }

        analyticsEvent.extraParams.put("error_message", errorMessage);
        // The network name goes into extra params under the instance_params key rather than into
        // instanceParams; since instanceParams stays null here, toMap keeps this map as the
        // event's instance_params entry.
        analyticsEvent.extraParams.put("instance_params", Collections.singletonMap("network_name", networkName));
        sender.send(analyticsEvent);
    }

    public void trackWaterfallError(@NonNull WaterfallAuditResult result,
                                    @NonNull String errorMessage) {
        // Passing a null model makes addNetworkParams build the instance params from result.b().
        final AnalyticsEvent analyticsEvent = addNetworkParams(factory.create(2261, 1),
                                                               null, result);

        analyticsEvent.extraParams.put("error_message", errorMessage);

        sender.send(analyticsEvent);
    }

    /**
     * <p>Add waterfall network hierarchy information, such as {@link PlacementParams} and
     * {@link InstanceParams}.</p>
     *
     * @param analyticsEvent to add the information to
     * @param result         object
     * @return the given {@link AnalyticsEvent} instance with added information.
     */
    @NonNull
    public final AnalyticsEvent addWaterfallParams(@NonNull AnalyticsEvent analyticsEvent, @NonNull WaterfallAuditResult result) {
        // Placement params always come from the mediation request in result.b; only the instance
        // params depend on result.d().
        analyticsEvent.placementParams = createPlacementParams(result.b);

        if (result.d()) {
            analyticsEvent.instanceParams = createInstanceParams(result.e.getNetworkModel());
        } else {
            analyticsEvent.instanceParams = new InstanceParams(result.b());
        }

        return analyticsEvent;
    }

    @NonNull
    public final PlacementParams createPlacementParams(@NonNull MediationRequest request) {
        // The placement type is derived from the request's ad type; request id and mediation
        // session id are copied as they are, and if either is null toMap leaves it out unless
        // includeNullIds is set.
        PlacementParams.PlacementType placementType = PlacementParams.PlacementType.fromAdType(request.getAdType());
        return new PlacementParams(request.getRequestId(),
            request.getMediationSessionId(),
            placementType,
            request.getPlacementId());
    }

    /**
     * <p>Add waterfall network hierarchy information, such as {@link PlacementParams} and
     * {@link InstanceParams}.</p>
     */
    @NonNull
    public final AnalyticsEvent addNetworkParams(@NonNull AnalyticsEvent analyticsEvent,
                                                 @Nullable NetworkModel model,
                                                 @NonNull WaterfallAuditResult result) {
        analyticsEvent.placementParams = createPlacementParams(result.b);

        // A supplied model wins; without one the instance params are built from result.b(), as in
        // the fallback branch of addWaterfallParams.
        if (model != null) {
            analyticsEvent.instanceParams = createInstanceParams(model);
        } else {
            analyticsEvent.instanceParams = new InstanceParams(result.b());
        }

        return analyticsEvent;
    }

    public void trackStatusCode(@Nullable ResponseStatus responseStatus, @NonNull WaterfallAuditResult result) {
         final AnalyticsEvent analyticsEvent = factory.create(2252, 1);

         analyticsEvent.placementParams = createPlacementParams(result.b);

         // A missing response is recorded as status code -1 so the event still carries a numeric
         // value.
         Integer statusCode = responseStatus != null ? responseStatus.statusCode : -1;
         analyticsEvent.extraParams.put("status_code", statusCode);

         analyticsEvent.instanceParams = new InstanceParams(result.b());

         sender.send(analyticsEvent);
    }

    public void trackAuctionTimeout(@NonNull WaterfallAuditResult waterfallAuditResult) {
        // Version 2 of event 2251; the reported timeout is read from the default ad unit of
        // waterfallAuditResult.a.
        final AnalyticsEvent event = factory.create(2251, 2);
        event.placementParams = createPlacementParams(waterfallAuditResult.b);
        event.instanceParams = new InstanceParams(waterfallAuditResult.b());

        Integer timeout = waterfallAuditResult.a.getDefaultAdUnit().a();
        event.extraParams.put("auction_timeout", timeout);

        sender.send(event);
    }

    public void trackRefreshInterval(@NonNull MediationRequest request) {
        final AnalyticsEvent event = factory.create(2430, 1);
        event.placementParams = createPlacementParams(request);

        // If the request returns no interval, null is stored under refresh_interval.
        Integer refreshInterval = request.getBannerRefreshInterval();
        event.extraParams.put("refresh_interval", refreshInterval);
        sender.send(event);
    }

    public void trackPlacementEvent(@NonNull Constants.AdType adType, int placementId, @Nullable WaterfallAuditResult waterfallAuditResult) {
        AnalyticsEvent event = factory.create(2300, 1);
        // With an audit result the placement comes from its request; without one only the ad type
        // and placement id are known, so request id and session id are null. Example:
        // trackPlacementEvent(BANNER, 7, null) yields placement 7 with banner type, and the
        // serialized map omits both ids unless includeNullIds is set.
        if (waterfallAuditResult != null) {
            event.placementParams = createPlacementParams(waterfallAuditResult.b);
        } else {
            PlacementParams.PlacementType placementType = PlacementParams.PlacementType.fromAdType(adType);
            event.placementParams = new PlacementParams(null, null, placementType, placementId);
        }
        sender.send(event);
    }

    public void trackNetworkLatencyError(@NonNull NetworkModel networkModel, @NonNull WaterfallAuditResult result,
                                         long latency, @NonNull String message) {
        AnalyticsEvent analyticsEvent = factory.create(2264, 1);
        // The given network model supplies the instance params, so the event names the network
        // whose latency failed.
        analyticsEvent = addNetworkParams(analyticsEvent, networkModel, result);

        analyticsEvent.extraParams.put("latency", latency);
        analyticsEvent.extraParams.put("error_message", message);

        sender.send(analyticsEvent);
    }

    public void trackWaterfallFailure(@NonNull WaterfallAuditResult result, @NonNull String message) {
        AnalyticsEvent analyticsEvent
                = factory.create(2271, 1);
        analyticsEvent = addNetworkParams(analyticsEvent, null, result);

        analyticsEvent.extraParams.put("error_message", message);

        sender.send(analyticsEvent);
    }

    public void trackWaterfallLatencyError(@NonNull WaterfallAuditResult result, long latency, @NonNull String message) {
        AnalyticsEvent analyticsEvent
                = factory.create(2274, 1);
        analyticsEvent = addNetworkParams(analyticsEvent, null, result);

        analyticsEvent.extraParams.put("latency", latency);
        analyticsEvent.extraParams.put("error_message", message);

        sender.send(analyticsEvent);
    }

    public void trackPluginRequestLatency(@NonNull MediationRequest request,
                                          @NonNull NetworkWaterfallInfo model,
                                          long latencyMilliseconds) {
        final AnalyticsEvent analyticsEvent = factory.create(2231, 1);

        // Instance params come from the plugin info's model and placement params from the request;
        // the two calls set different fields, so their order does not matter.
        addPluginInfo(analyticsEvent, model);
        analyticsEvent.placementParams = createPlacementParams(request);
        analyticsEvent.extraParams.put("latency", latencyMilliseconds);

        sender.send(analyticsEvent);
    }

    /**
     * <p>Add fetch timing information (latency, age) to the given analytics event.</p>
     *
     * @param analyticsEvent to add the information to
     * @param result      object
     * @param latency      latency value
     * @param age          age value
     * @return the given {@link AnalyticsEvent} instance with timing information added.
     */
    @NonNull
    public final AnalyticsEvent addLatencyAndAge(@NonNull AnalyticsEvent analyticsEvent,
                                                 @NonNull WaterfallAuditResult result,
                                                 long latency,
                                                 long age) {
        // Both placement and instance params are filled from the result before the timing values
        // are added; age and latency are stored as longs in extra params.
        addWaterfallParams(analyticsEvent, result);
        analyticsEvent.extraParams.put("age", age);
        analyticsEvent.extraParams.put("latency", latency);

        return analyticsEvent;
    }

    @NonNull
    public final InstanceParams createInstanceParams(@NonNull NetworkModel networkModel) {
        // Instance params are built from the model's h, a and placement id, in that order.
        return new InstanceParams(networkModel.h, networkModel.a, networkModel.getPlacementId());
    }

    private void addDeviceAndAppInfo(AnalyticsEvent event) {
        // Works on a copy, so the event returned by the factory is not changed by the extra params
        // added here.
        AnalyticsEvent extraEvent = new AnalyticsEvent(event);
        if (Utils.isAmazon()) {
            extraEvent.extraParams.put("amazon_device_id", Utils.getDeviceId(context.appContext));
        }

        extraEvent.extraParams.put("auto_requesting_enabled", FairBid.config.isAutoRequestingEnabled());
        extraEvent.extraParams.put("app_id", FairBid.config.appId);
        extraEvent.extraParams.put("app_name", Utils.getAppName(context.appContext));
        extraEvent.extraParams.put("app_version", Utils.getAppVersion(context.appContext));
        extraEvent.extraParams.put("bundle_id", Utils.getPackageName(context.appContext));
        extraEvent.extraParams.put("country_code", Utils.getCountryIso(context.appContext));
        extraEvent.extraParams.put("device_model", Build.MODEL);
        extraEvent.extraParams.put("device_type", Utils.isTablet(context.appContext) ? "tablet" : "phone");
        extraEvent.extraParams.put("gow_sdk_integrated", false);

        Locale locale = Utils.getLocale(context.appContext);
        if (locale != null) {
            // The language code is lower-cased with a fixed US locale so the result does not
            // depend on the device's default locale; it is omitted when no locale is found.
            extraEvent.extraParams.put("language_code", locale.getLanguage().toLowerCase(Locale.US));
        }

        extraEvent.extraParams.put("os_name", "android");
        extraEvent.extraParams.put("os_version", Build.VERSION.RELEASE);
        extraEvent.extraParams.put("renderer_version", MarketplaceBridge.getVersion());
        extraEvent.extraParams.put("sdk_version", "3.7.1");

        String userId = UserInfo.getRawUserId();
        if (userId != null) {
            extraEvent.extraParams.put("user_id", userId);
        }

        try {
            final Utils.a_2 advertisingData;
            advertisingData = Utils.loadAdvertisingData(context.appContext)
                    .get(5, TimeUnit.SECONDS);
            if (advertisingData != null) {
                extraEvent.extraParams.put("AAID", advertisingData.a);
                // advertising_tracking_enabled is stored as the negation of the loaded b flag.
                extraEvent.extraParams.put("advertising_tracking_enabled",
                        !advertisingData.b);
            }

        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            // advertising data unavailable; the event is sent without it
        }

        final String thisFramework = Framework.framework;
        // Native integrations and an unset framework get no plugin params; otherwise the name is
        // looked up among the known plugin frameworks.
        if (thisFramework != null && !"native".equals(thisFramework)) {
            final PluginParams.PluginFramework framework = PluginParams.PluginFramework.frameworksByName.get(thisFramework);
            if (framework == null) {
                // An unknown framework name gets no plugin params; the event is still sent.

            } else {
                String frameworkVersion = Framework.frameworkVersion;
                // A missing plugin version is reported as unknown, while a missing framework
                // version is passed on as null.
                final String pluginVersion = Framework.pluginVersion == null ? "unknown" : Framework.pluginVersion;
                extraEvent.pluginParams = new PluginParams(framework, frameworkVersion, pluginVersion);
            }
        }

        // Only this copy is sent; the original event from sendDelayed is not sent separately.
        sender.send(extraEvent);
    }

    @NonNull
    public final List<String> adTypeNames(@NonNull EnumSet<Constants.AdType> adTypes) {
        // Names follow the EnumSet's iteration order, which is the enum's declaration order; ad
        // types other than the three handled are skipped, and an empty set gives an empty list.
        List<String> adTypeNames = new ArrayList<>();
        for (Constants.AdType adType : adTypes) {
            switch (adType) {
                case REWARDED:
                    adTypeNames.add("RW");
                    break;
                case INTERSTITIAL:
                    adTypeNames.add("INT");
                    break;
                case BANNER:
                    adTypeNames.add("BAN");
                    break;
            }
        }

        return adTypeNames;
    }
}
