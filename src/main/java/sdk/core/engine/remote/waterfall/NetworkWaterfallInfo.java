/*
 * Ties a waterfall entry to its network model, which is fixed once the entry is built.
 */
package sdk.core.engine.remote.waterfall;

import androidx.annotation.NonNull;

import com.fyber.fairbid.mediation.display.NetworkModel;

/**
 * A network's place in a waterfall.
 */
public class NetworkWaterfallInfo {

    @NonNull
    public final NetworkModel model;

    public NetworkWaterfallInfo(@NonNull NetworkModel model) {
        this.model = model;
    }
}
