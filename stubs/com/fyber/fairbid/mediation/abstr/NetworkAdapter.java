// Stand-in for the mediation SDK's network adapter base class: what an adapter overrides, and what the host
// hands it (the application, the network's configuration, a background and a UI executor) before onInit.
package com.fyber.fairbid.mediation.abstr;

import android.app.Application;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.Network;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import ad.networks.NetworkSetsByType;

public abstract class NetworkAdapter {

    /** The fetch state of a cached entry. */
    public enum d { idle, ready }

    public static class ConfigurationError extends Exception {
        public ConfigurationError(String message) {
            super(message);
        }
    }

    public static class ContextReference {
        private final Application app;

        public ContextReference(Application app) {
            this.app = app;
        }

        public Application getApp() {
            return app;
        }
    }

    public static class Configuration {
        private final Map<String, String> values;
        private final NetworkSetsByType placementIds;

        public Configuration(Map<String, String> values, NetworkSetsByType placementIds) {
            this.values = values;
            this.placementIds = placementIds;
        }

        public String getValue(String key) {
            return values.get(key);
        }

        public NetworkSetsByType getPlacementIds() {
            return placementIds;
        }
    }

    public ContextReference contextReference;
    public Configuration configuration;
    public ExecutorService executorService;
    public ExecutorService uiThreadExecutorService;

    public ContextReference getContextReference() {
        return contextReference;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public abstract boolean areCredentialsAvailable();

    public abstract List<String> getActivities();

    public abstract EnumSet<Constants.AdType> getAllAdTypeCapabilities();

    public abstract EnumSet<Constants.AdType> getConfiguredAdTypeCapabilities();

    public abstract List<String> getCredentialsInfo();

    public abstract int getIconResource();

    public abstract int getInstanceNameResource();

    public abstract String getMarketingVersion();

    public abstract Network getNetwork();

    public abstract List<String> getPermissions();

    public abstract boolean isOnBoard();

    public abstract void muteAdsOnStart(boolean muteAdsDefault);

    public abstract void onInit() throws ConfigurationError;

    public abstract void onStart();

    public abstract SettableFuture<DisplayableFetchResult> performNetworkFetch(FetchOptions fetchOptions);

    public abstract void setGdprConsent(int state);

    public abstract boolean onBackPressed();
}
