/*
 * Guards the analytics URL: it starts from the constructor value and changes only when a provider
 * supplies an absolute http or https URL.
 */
package sdk.core.engine.remote.fallback;

import androidx.annotation.NonNull;

import java.net.URI;
import java.net.URISyntaxException;

import sdk.core.engine.remote.fallback.errors.FallbackException;

/**
 * Holds the analytics events URL in use, which a fallback provider may replace.
 */
public class AnalyticsFallback {

    /**
     * Volatile so that a URL set on one thread is seen by EventSender.send on another thread
     * without locking.
     */
    private volatile String url;

    public AnalyticsFallback(@NonNull String url) {
        this.url = url;
    }

    @NonNull
    public String getUrl() {
        return url;
    }

    /**
     * Takes the provider's URL. One that is not an http(s) URL is refused, and the URL in use stays.
     */
    public void setFallbackProvider(@NonNull AnalyticsFallbackProvider provider) throws FallbackException {
        String candidate = provider.getUrl();
        try {
            String scheme = new URI(candidate).getScheme();
            if ("http".equals(scheme) || "https".equals(scheme)) {
                url = candidate;
                return;
            }
        } catch (URISyntaxException e) {
            throw new FallbackException("Malformed analytics URL: " + candidate);
        }
        throw new FallbackException("Not an http(s) analytics URL: " + candidate);
    }
}
