/*
 * Robolectric tests of AnalyticsTracker that run a local HTTP server as the analytics endpoint and
 * read back what arrives. Each test calls tracker methods, then reads the posted JSON events one
 * by one from a queue, in the order they were tracked. The server's handler thread fills the
 * `received` queue and the test thread drains it, so `nextPost` waits instead of reading at once.
 * `Framework.framework` and `Utils.advertisingData` are static and some tests change them, so they
 * are cleared after every test to keep tests independent.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Build;
import android.util.Log;

import com.fyber.FairBid;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Constants.AdType;
import com.fyber.fairbid.internal.Framework;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.placements.WaterfallAuditResult;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import sdk.core.engine.ad.analytics.params.ErrorType;
import sdk.core.engine.ad.analytics.params.NetworkInfo;
import sdk.core.engine.ad.analytics.params.PlacementParams;
import sdk.core.engine.ad.analytics.sending.EventSender;
import sdk.core.engine.http.response.ResponseStatus;
import sdk.core.engine.remote.waterfall.NetworkWaterfallInfo;

/**
 * Robolectric supplies the Application, `Build` values and log shadow that the tracker and the
 * assertions read.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {

    /**
     * Feeds the event factory and context; the `bundle_id` assertion compares against its package
     * name.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /** What the analytics endpoint received: the path, the content type and the body of each post. */
    private final BlockingQueue<String[]> received = new LinkedBlockingQueue<>();
    /**
     * Rewarded request for placement 7 with ids "request-1" and "session-1". The last argument is
     * what `trackRefreshInterval` reports: the banner request built with 45 comes out as
     * `refresh_interval` 45.
     */
    private final MediationRequest request = new MediationRequest(AdType.REWARDED, 7, "request-1", "session-1", 30);
    /**
     * Network name, instance id and ad unit id, in that order, as the `network_name`,
     * `instance_id` and `ad_unit_id` assertions show.
     */
    private final NetworkModel model = new NetworkModel("Mintegral", "instance-1", "unit-1");
    /**
     * The placement's 3000 comes out as `auction_timeout`, and "auction-instance" as
     * `instance_id`. With null in the third slot, events built from this result carry a null
     * `ad_unit_id` and no `network_name`.
     */
    private final WaterfallAuditResult result =
            new WaterfallAuditResult(new WaterfallAuditResult.Placement(3000), request, null, "auction-instance");
    private HttpServer server;
    private String endpoint;
    private AnalyticsTracker tracker;

    @Before
    public void startEndpoint() throws Exception {
        // Port 0 lets the system pick a free port, so parallel runs do not clash. A backlog of 0
        // means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Runs on the server's thread; the blocking queue hands the path, content type and
            // body to the test thread.
            received.add(new String[]{exchange.getRequestURI().getPath(), exchange.getRequestHeaders().getFirst("Content-Type"),
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)});
            // A length of -1 tells HttpServer that the reply has no body, so the sender gets a
            // bare 200.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        // Built from the port actually bound, which is only known after `create`.
        endpoint = "http://127.0.0.1:" + server.getAddress().getPort();
        // The same device-info object goes to both the factory and the tracker.
        Utils.b deviceInfo = new Utils.b();
        // Events are posted under "/events"; the fallback test relies on that path to tell the two
        // targets apart.
        tracker = new AnalyticsTracker(new AnalyticsEvent.EventFactory(app, deviceInfo), deviceInfo,
                new EventSender(endpoint + "/events"), new AnalyticsContext(app));
    }

    @After
    public void stopEndpoint() {
        server.stop(0);
        // `sendDelayed` tests set these statics, so clearing them stops one test's framework or
        // advertising id from showing up in the next.
        Framework.framework = null;
        Utils.advertisingData = null;
    }

    /**
     * Waits up to 5 seconds for the next post and fails with a clear message if none came. It
     * returns {path, content type, body}.
     */
    private String[] nextPost() throws InterruptedException {
        String[] post = received.poll(5, TimeUnit.SECONDS);
        assertNotNull("no event reached the endpoint", post);
        return post;
    }

    /**
     * Parses the next body and checks its `base_params` `event_id` and `event_version` before
     * returning the whole event. Because the queue is first-in first-out, calls must follow the
     * order the events were tracked.
     */
    private JSONObject next(int eventId, int eventVersion) throws Exception {
        JSONObject event = new JSONObject(nextPost()[2]);
        JSONObject base = event.getJSONObject("base_params");
        assertEquals(eventId, base.getInt("event_id"));
        assertEquals(eventVersion, base.getInt("event_version"));
        return event;
    }

    /**
     * Both calls report event 2102. The first is checked by hand for content type and session
     * fields, the second through `next`.
     */
    @Test
    public void networkErrorsCarryTheBaseParamsTheirMessageAndTheNetworkName() throws Exception {
        tracker.trackNetworkError("Mintegral", ErrorType.NETWORK_NOT_CONFIGURTED);
        tracker.trackNetworkError("Mintegral", ErrorType.MISSING_PERMISSIONS);

        String[] post = nextPost();
        assertEquals("application/json", post[1]);
        JSONObject event = new JSONObject(post[2]);
        JSONObject base = event.getJSONObject("base_params");
        assertEquals(2102, base.getInt("event_id"));
        assertEquals(Constants.getSdkSessionId(), base.getString("sdk_session_id"));
        assertEquals(Constants.getSdkSessionStartTimestamp(), base.getLong("sdk_init_timestamp"));
        // "cellular" is what the tracker reports in the Robolectric environment these tests run
        // in.
        assertEquals("cellular", base.getString("connection_type"));
        assertEquals("Network not configured", event.getString("error_message"));
        assertEquals("Mintegral", event.getJSONObject("instance_params").getString("network_name"));
        // `MISSING_PERMISSIONS` has no message of its own here and comes out as "Unknown".
        assertEquals("Unknown", next(2102, 1).getString("error_message"));
    }

    @Test
    public void waterfallEventsCarryTheRequestTheInstanceAndTheirExtras() throws Exception {
        // Expected ids in order: waterfall error 2261, failure 2271, waterfall latency 2274,
        // network latency 2264, plugin request latency 2231.
        tracker.trackWaterfallError(result, "no fill");
        tracker.trackWaterfallFailure(result, "all failed");
        tracker.trackWaterfallLatencyError(result, 900, "slow waterfall");
        tracker.trackNetworkLatencyError(model, result, 250, "slow network");
        tracker.trackPluginRequestLatency(request, new NetworkWaterfallInfo(model), 120);

        JSONObject event = next(2261, 1);
        assertEquals("no fill", event.getString("error_message"));
        JSONObject placement = event.getJSONObject("ad_request_params");
        assertEquals(7, placement.getInt("placement_id"));
        assertEquals("request-1", placement.getString("ad_request_id"));
        assertEquals("session-1", placement.getString("mediation_session_id"));
        assertEquals("rewarded", placement.getString("placement_type"));
        JSONObject instance = event.getJSONObject("instance_params");
        assertEquals("auction-instance", instance.getString("instance_id"));
        // The key is present with a JSON null, while `network_name` is left out entirely, hence
        // `isNull` here and `has` below.
        assertTrue(instance.isNull("ad_unit_id"));
        assertFalse(instance.has("network_name"));
        assertEquals("all failed", next(2271, 1).getString("error_message"));
        assertEquals(900, next(2274, 1).getLong("latency"));

        // Here the instance section comes from the `NetworkModel`, not from the result, so it
        // carries "instance-1", "Mintegral" and "unit-1".
        event = next(2264, 1);
        assertEquals(250, event.getLong("latency"));
        assertEquals("slow network", event.getString("error_message"));
        instance = event.getJSONObject("instance_params");
        assertEquals("instance-1", instance.getString("instance_id"));
        assertEquals("Mintegral", instance.getString("network_name"));
        assertEquals("unit-1", instance.getString("ad_unit_id"));

        // The ad unit comes from the waterfall info's model and the request id from the request
        // passed alongside it.
        event = next(2231, 1);
        assertEquals(120, event.getLong("latency"));
        assertEquals("unit-1", event.getJSONObject("instance_params").getString("ad_unit_id"));
        assertEquals("request-1", event.getJSONObject("ad_request_params").getString("ad_request_id"));
    }

    @Test
    public void statusAuctionRefreshAndPlacementEvents() throws Exception {
        // Two status events: 204 as given, and a null status, which is sent as -1.
        tracker.trackStatusCode(new ResponseStatus(204), result);
        tracker.trackStatusCode(null, result);
        tracker.trackAuctionTimeout(result);
        tracker.trackRefreshInterval(new MediationRequest(AdType.BANNER, 8, "request-2", "session-1", 45));
        tracker.trackPlacementEvent(AdType.INTERSTITIAL, 9, null);
        tracker.trackPlacementEvent(AdType.INTERSTITIAL, 9, result);

        JSONObject event = next(2252, 1);
        assertEquals(204, event.getInt("status_code"));
        assertEquals("auction-instance", event.getJSONObject("instance_params").getString("instance_id"));
        assertEquals(-1, next(2252, 1).getInt("status_code"));
        // The auction timeout event is version 2 and carries the placement's 3000 ms from
        // `result`.
        assertEquals(3000, next(2251, 2).getInt("auction_timeout"));
        event = next(2430, 1);
        assertEquals(45, event.getInt("refresh_interval"));
        assertEquals("banner", event.getJSONObject("ad_request_params").getString("placement_type"));

        // Placement event without a result: only the id 9 and the type are sent, and both request
        // ids are absent.
        JSONObject placement = next(2300, 1).getJSONObject("ad_request_params");
        assertEquals(9, placement.getInt("placement_id"));
        assertEquals("interstitial", placement.getString("placement_type"));
        assertFalse(placement.has("ad_request_id"));
        assertFalse(placement.has("mediation_session_id"));
        // With a result, its request wins over the arguments: `placement_id` is 7 from `request`,
        // not the 9 passed in.
        placement = next(2300, 1).getJSONObject("ad_request_params");
        assertEquals(7, placement.getInt("placement_id"));
        assertEquals("request-1", placement.getString("ad_request_id"));
    }

    @Test
    public void sendDelayedSendsDeviceAndAppInfoWithThePluginOfAKnownFramework() throws Exception {
        FairBid.config.appId = "app-1";
        Framework.framework = "cocos2dx";
        Framework.frameworkVersion = "3.17";
        // The false given here comes out as `advertising_tracking_enabled` true.
        Utils.advertisingData = new Utils.a_2("advertising-id", false);
        tracker.sendDelayed();

        JSONObject event = next(2000, 1);
        assertEquals("app-1", event.getString("app_id"));
        assertEquals(app.getPackageName(), event.getString("bundle_id"));
        assertEquals(Build.MODEL, event.getString("device_model"));
        assertEquals("phone", event.getString("device_type"));
        assertEquals("en", event.getString("language_code"));
        assertEquals("android", event.getString("os_name"));
        assertEquals(Build.VERSION.RELEASE, event.getString("os_version"));
        assertEquals("3.7.1", event.getString("sdk_version"));
        assertEquals("advertising-id", event.getString("AAID"));
        assertTrue(event.getBoolean("advertising_tracking_enabled"));
        JSONObject plugin = event.getJSONObject("plugin_params");
        assertEquals("cocos2dx", plugin.getString("plugin_framework"));
        assertEquals("3.17", plugin.getString("plugin_framework_version"));
        // No plugin SDK version is set, so "unknown" is expected.
        assertEquals("unknown", plugin.getString("plugin_sdk_version"));

        // "native" gets no plugin section, and null advertising data drops the `AAID` key rather
        // than sending null.
        Framework.framework = "native";
        Utils.advertisingData = null;
        tracker.sendDelayed();
        event = next(2000, 1);
        assertFalse(event.has("plugin_params"));
        assertFalse(event.has("AAID"));
    }

    @Test
    public void sendDelayedLeavesOutPluginParamsForAnUnknownFramework() throws Exception {
        // A framework the tracker does not know is treated like "native": no `plugin_params`.
        Framework.framework = "godot";
        tracker.sendDelayed();
        assertFalse(next(2000, 1).has("plugin_params"));
    }

    @Test
    public void toMapMergesExtrasLeavesOutNullIdsAndFillsMissingTypeLists() throws Exception {
        // Builds an event straight from the factory and sends it through `tracker.sender`,
        // bypassing the track methods, to test serialisation alone.
        AnalyticsEvent event = tracker.factory.create(1, 1);
        // This extra has the same key as the placement section; the section must replace it in the
        // output.
        event.extraParams.put("ad_request_params", "replaced by the section");
        event.extraParams.put("custom", "kept");
        // Null request and session ids, which are left out of the JSON unless `includeNullIds` is
        // set.
        event.placementParams = new PlacementParams(null, null, PlacementParams.PlacementType.BANNER, 3);
        NetworkInfo network = new NetworkInfo();
        network.networkName = "Mintegral";
        // Only programmatic types are given; the traditional list must still be written, as an
        // empty array.
        network.adapterProgrammaticTypes = List.of("RW");
        event.networks = List.of(network);
        // Sent before the flag below is set on the copy; the second post must then show the ids as
        // JSON nulls.
        tracker.sender.send(event);
        AnalyticsEvent withNullIds = new AnalyticsEvent(event);
        withNullIds.placementParams.includeNullIds = true;
        tracker.sender.send(withNullIds);

        JSONObject sent = next(1, 1);
        assertEquals("kept", sent.getString("custom"));
        JSONObject placement = sent.getJSONObject("ad_request_params");
        assertFalse(placement.has("ad_request_id"));
        JSONObject networkParams = sent.getJSONArray("networks").getJSONObject(0);
        assertEquals(0, networkParams.getJSONArray("adapter_traditional_types").length());
        assertEquals("RW", networkParams.getJSONArray("adapter_programmatic_types").getString(0));
        assertEquals("Mintegral", networkParams.getString("network_name"));
        placement = next(1, 1).getJSONObject("ad_request_params");
        assertTrue(placement.isNull("ad_request_id"));
        assertTrue(placement.isNull("mediation_session_id"));
    }

    @Test
    public void aFallbackProviderMovesTheEventsUnlessItsUrlIsRefused() throws Exception {
        // An ftp URL is refused: an error is logged under `Logger.TAG` and events keep going to
        // "/events".
        tracker.setFallbackProvider(() -> "ftp://127.0.0.1/events");
        assertTrue(ShadowLog.getLogsForTag(Logger.TAG).stream().anyMatch(log -> log.type == Log.ERROR
                && log.msg.contains("fallback provider cannot be set")));
        tracker.trackNetworkError("Mintegral", ErrorType.SDK_NOT_FOUND);
        assertEquals("/events", nextPost()[0]);

        // An http URL is accepted, and the next event is posted to "/fallback" instead.
        tracker.setFallbackProvider(() -> endpoint + "/fallback");
        tracker.trackNetworkError("Mintegral", ErrorType.SDK_NOT_FOUND);
        assertEquals("/fallback", nextPost()[0]);
    }
}
