// Stand-in for what the Audience Network SDK's full-screen ads share: a load reports onAdLoaded and marks the
// ad loaded; destroy releases it.
package com.facebook.ads;

public abstract class FullScreenAd<L extends AdListener> implements Ad {
    public final String placementId;
    public L listener;
    public boolean loaded;
    public boolean destroyed;

    protected FullScreenAd(String placementId) {
        this.placementId = placementId;
    }

    public void loadAd(L listener) {
        this.listener = listener;
        loaded = true;
        // Always succeeds at once here; the SDK loads asynchronously and may report `onError`.
        listener.onAdLoaded(this);
    }

    public boolean isAdLoaded() {
        return loaded && !destroyed;
    }

    @Override
    public void destroy() {
        destroyed = true;
    }
}
