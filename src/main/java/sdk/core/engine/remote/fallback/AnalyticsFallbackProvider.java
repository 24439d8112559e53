/*
 * Supplies a candidate events URL, which AnalyticsFallback checks before using it.
 */
package sdk.core.engine.remote.fallback;

/**
 * Provides the events URL that the analytics module should send to.
 */
public interface AnalyticsFallbackProvider {
    String getUrl();
}
