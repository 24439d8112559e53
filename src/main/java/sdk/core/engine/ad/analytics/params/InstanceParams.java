/*
 * Names the network instance that an analytics event concerns, and any of its parts may be null;
 * the one-argument and copying constructors both pass through the full one.
 */
package sdk.core.engine.ad.analytics.params;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The network instance that an analytics event is about.
 */
public class InstanceParams {

    @Nullable
    public final String instanceId;

    @Nullable
    public final String networkName;

    @Nullable
    public final String adUnitId;

    public InstanceParams(@Nullable String instanceId, @Nullable String networkName, @Nullable String adUnitId) {
        this.instanceId = instanceId;
        this.networkName = networkName;
        this.adUnitId = adUnitId;
    }

    /**
     * For when only the instance id is known; the network name and ad unit id stay null.
     */
    public InstanceParams(@Nullable String instanceId) {
        this(instanceId, null, null);
    }

    public InstanceParams(@NonNull InstanceParams instanceParams) {
        this(instanceParams.instanceId, instanceParams.networkName, instanceParams.adUnitId);
    }
}
