/*
 * Drives five scenarios in turn from a single Robolectric test: a MintegralAdapter fetched and
 * shown, an Audience Network interstitial, analytics events posted to a local HTTP server, AdCache
 * reuse, and a posted notification. Each scenario builds its own host objects and ends by printing
 * what came back, so run produces a readable trace rather than asserting anything. The shared app
 * and request fields feed every scenario.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;

import com.facebook.ads.InterstitialAd;
import com.fyber.FairBid;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.internal.Constants.AdType;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.internal.Utils;
import com.sun.net.httpserver.HttpServer;

import org.cocos2dx.javascript.NotificationBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import ad.cache.AdCache;
import ad.networks.NetworkSetsByType;
import adapter.mintegral.MintegralAdapter;
import analytics.AnalyticsContext;
import analytics.AnalyticsEvent;
import analytics.AnalyticsTracker;
import app.cache.interstitial.CachedInterstitialAd;
import app.cache.interstitial.CachedInterstitialAdListener;
import sdk.core.engine.ad.analytics.params.ErrorType;
import sdk.core.engine.ad.analytics.sending.EventSender;

/**
 * The start of the project: it plays the host's part (the mediation SDK, the Audience Network adapter, the
 * analytics endpoint, the game's Java side) under Robolectric and prints what each part gave back.
 * Run it with: mvn -B -ntp test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    /**
     * Robolectric's application, used as the context in every scenario.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One rewarded request with fixed ids, reused by every show call below.
     */
    private final MediationRequest request = new MediationRequest(AdType.REWARDED, 1, "request-1", "session-1", null);

    @Test
    public void run() throws Exception {
        mintegral();
        audienceNetwork();
        analytics();
        adCache();
        notification();
    }

    private void mintegral() throws Exception {
        MintegralAdapter adapter = new MintegralAdapter();
        NetworkSetsByType placements = new NetworkSetsByType();
        placements.rewardedNetworks.add("rewarded-unit");
        placements.interstitialNetworks.add("interstitial-unit");
        // The test fills in what the host would normally provide: a context, a configuration with
        // credentials and placements, and two executors.
        adapter.contextReference = new NetworkAdapter.ContextReference(app);
        adapter.configuration = new NetworkAdapter.Configuration(Map.of("app_id", "example-app", "app_key", "example-key"), placements);
        adapter.executorService = Executors.newSingleThreadExecutor();
        // The UI-thread executor is also an ordinary single-thread executor here.
        adapter.uiThreadExecutorService = Executors.newSingleThreadExecutor();
        // onInit reads and checks the configuration, then onStart starts the SDK, in the same
        // order the adapter tests use.
        adapter.onInit();
        adapter.onStart();
        System.out.println("Mintegral: configured " + adapter.getConfiguredAdTypeCapabilities() + ", buyer uid " + adapter.buyerUid);

        // The user watches the rewarded video to the end; the Mintegral SDK reports it to the load's listener.
        MintegralAdapter.CachedRewardedVideoAd rewarded = (MintegralAdapter.CachedRewardedVideoAd) fetch(adapter, AdType.REWARDED, "rewarded-unit").cachedAd;
        AdDisplay display = rewarded.show(request);
        // The listener is called by hand, so the run controls the order: completion first, then a
        // close with true, which should print reward true and closed true.
        rewarded.state.rewardHandler.listener.onVideoComplete(null, "rewarded-unit");
        rewarded.state.rewardHandler.listener.onAdClose(true, null, 1);
        printOutcome("Mintegral rewarded", display);

        MintegralAdapter.CachedInterstitialVideoAd interstitial = (MintegralAdapter.CachedInterstitialVideoAd) fetch(adapter, AdType.INTERSTITIAL, "interstitial-unit").cachedAd;
        display = interstitial.show(request);
        // A click followed by a close, so the printed outcome should show one click and closed
        // true.
        interstitial.state.interstitialHandler.listener.onVideoAdClicked(null, "interstitial-unit");
        interstitial.state.interstitialHandler.listener.onAdClose(true);
        printOutcome("Mintegral interstitial", display);

        // An empty instance id completes the future at once with a configuration failure, whose
        // type and message are printed.
        DisplayableFetchResult failed = fetch(adapter, AdType.REWARDED, "");
        System.out.println("Mintegral fetch without instance id: " + failed.fetchFailure.errorType + " (" + failed.fetchFailure.message + ")");
    }

    private DisplayableFetchResult fetch(MintegralAdapter adapter, AdType adType, String instanceId) throws Exception {
        // Waits at most five seconds, so a fetch that never completes throws TimeoutException
        // instead of hanging the run.
        return adapter.performNetworkFetch(new FetchOptions(adType, instanceId, null, false)).get(5, TimeUnit.SECONDS);
    }

    private void printOutcome(String name, AdDisplay display) {
        // getNow(null) prints null for a reward or close that has not happened yet, instead of
        // blocking.
        System.out.println(name + ": display SUCCESS " + display.displayEventStream.events.contains(DisplayResult.SUCCESS)
                + ", clicks " + display.clickEventStream.events.size()
                + ", reward " + display.rewardListener.getNow(null) + ", closed " + display.closeListener.getNow(null));
    }

    private void audienceNetwork() throws Exception {
        InterstitialAd sdkAd = new InterstitialAd(app, "example-placement");
        // The listener holds both the cached ad and the future, so a successful load completes
        // fetchResult with that same cached ad, as the next check compares.
        CachedInterstitialAd cachedAd = new CachedInterstitialAd(sdkAd, AdDisplay.newBuilder().build());
        SettableFuture<DisplayableFetchResult> fetchResult = SettableFuture.create();
        CachedInterstitialAdListener listener = new CachedInterstitialAdListener(cachedAd, fetchResult);
        sdkAd.loadAd(listener);
        // get() has no timeout, so the run blocks here until the listener completes fetchResult.
        System.out.println("Audience Network interstitial fetched: " + (fetchResult.get().cachedAd == cachedAd));
        AdDisplay display = cachedAd.show(request);
        // The user clicks, then dismisses the ad.
        listener.onAdClicked(sdkAd);
        // After the dismissal, the run prints whether the SDK ad's destroyed flag was set.
        listener.onInterstitialDismissed(sdkAd);
        printOutcome("Audience Network interstitial", display);
        System.out.println("Audience Network interstitial destroyed: " + sdkAd.destroyed);
    }

    private void analytics() throws Exception {
        BlockingQueue<String> bodies = new LinkedBlockingQueue<>();
        // Port 0 lets the OS choose a free loopback port, which is read back below to build the
        // events URL.
        HttpServer endpoint = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Each request body is queued as a string; status 200 with length -1 sends no response
        // body.
        endpoint.createContext("/", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        endpoint.start();
        FairBid.config.appId = "example-app";
        Utils.b deviceInfo = new Utils.b();
        // Installs a tracker whose EventSender points at the local server, so the getInstance
        // calls below reach it.
        AnalyticsTracker.instance = new AnalyticsTracker(new AnalyticsEvent.EventFactory(app, deviceInfo), deviceInfo,
                new EventSender("http://127.0.0.1:" + endpoint.getAddress().getPort() + "/events"), new AnalyticsContext(app));
        AnalyticsTracker.getInstance().trackNetworkError("Mintegral", ErrorType.SDK_NOT_FOUND);
        AnalyticsTracker.getInstance().trackPlacementEvent(AdType.REWARDED, 1, null);
        AnalyticsTracker.getInstance().sendDelayed();
        // Three bodies are awaited; each poll waits up to five seconds and prints null if nothing
        // arrived.
        for (int i = 0; i < 3; i++) {
            System.out.println("Analytics endpoint received: " + bodies.poll(5, TimeUnit.SECONDS));
        }
        // stop(0) shuts the server without waiting for open exchanges.
        endpoint.stop(0);
    }

    private void adCache() {
        AdCache cache = new AdCache();
        FetchOptions options = new FetchOptions(AdType.REWARDED, "rewarded-unit", null, false);
        // Two calls with equal options and no discard flag should yield one entry, so this prints
        // true.
        System.out.println("AdCache reused the entry: " + (cache.getOrCreate(options) == cache.getOrCreate(options)));
    }

    private void notification() {
        // Builds and posts a notification through the bridge; the lines below read back the
        // channel and the posted notification from Robolectric's shadow manager.
        new NotificationBridge(app, 1)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle("Your lives are full")
                .setContentText("Come back and play")
                .setColor("#3366FF")
                .showNotification(new Intent("open-game"), 1);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        NotificationChannel channel = manager.getNotificationChannel("1");
        Notification posted = shadowOf(manager).getNotification(0);
        System.out.println("Notification channel " + channel.getId() + ": importance " + channel.getImportance() + ", sound " + channel.getSound());
        // A tag of -1 in the output means the saved intent carries no tag extra.
        System.out.println("Notification posted on channel " + posted.getChannelId() + ": "
                + posted.extras.getCharSequence(Notification.EXTRA_TITLE) + " / " + posted.extras.getCharSequence(Notification.EXTRA_TEXT)
                + ", tag " + shadowOf(posted.contentIntent).getSavedIntent().getIntExtra("tag", -1));
    }
}
