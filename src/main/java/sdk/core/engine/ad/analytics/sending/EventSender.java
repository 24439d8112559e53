/*
 * The send method runs on the caller and does only cheap work, capturing the URL and the JSON
 * body; post runs later on the worker thread and does all the blocking network I/O.
 */
package sdk.core.engine.ad.analytics.sending;

import androidx.annotation.NonNull;

import com.fyber.fairbid.internal.Logger;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import analytics.AnalyticsEvent;
import sdk.core.engine.remote.fallback.AnalyticsFallback;

/**
 * Posts each analytics event as the JSON of its map to the events URL, one at a time on a background thread,
 * in the order they were sent. A post that fails is logged and dropped.
 */
public class EventSender {

    /**
     * Holds the events URL in use.
     */
    @NonNull
    public final AnalyticsFallback fallback;

    /**
     * The single worker thread keeps posts in send order and runs them one at a time; a pool would
     * let them overlap and reorder.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public EventSender(@NonNull String eventsUrl) {
        fallback = new AnalyticsFallback(eventsUrl);
    }

    public void send(@NonNull AnalyticsEvent event) {
        // The URL and body are taken on the caller's thread, so a later change of URL does not move this event.
        final String url = fallback.getUrl();
        // The body is turned into a string now, so later changes to the event do not change what
        // is posted.
        final String body = new JSONObject(event.toMap()).toString();
        executor.execute(() -> post(url, body));
    }

    private void post(String url, String body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setDoOutput(true);
            // Closing the stream before asking for the status completes the request body.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // Blocks until the server answers; any status below 400, redirects included, counts as
            // accepted.
            int statusCode = connection.getResponseCode();
            connection.disconnect();
            if (statusCode >= 400) {
                Logger.error("Analytics event rejected by " + url + " with status " + statusCode);
            }
        } catch (IOException e) {
            Logger.error("Analytics event could not be sent to " + url + ": " + e);
        }
    }
}
