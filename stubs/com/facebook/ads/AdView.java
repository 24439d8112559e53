// Stand-in for the Audience Network SDK's banner view: a load reports onAdLoaded; destroy releases it.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    public final String placementId;
    public boolean destroyed;

    public AdView(Context context, String placementId) {
        super(context);
        this.placementId = placementId;
    }

    public void loadAd(AdListener listener) {
        // Reports a load at once, on the caller's thread; the SDK fetches over the network and may
        // call `onError`.
        listener.onAdLoaded(this);
    }

    @Override
    public void destroy() {
        destroyed = true;
    }
}
