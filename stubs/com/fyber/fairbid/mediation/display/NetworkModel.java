// Stand-in for the mediation SDK's network model: a is the network name, h the instance id.
package com.fyber.fairbid.mediation.display;

public class NetworkModel {
    public final String a;
    public final String h;
    private final String placementId;

    public NetworkModel(String networkName, String instanceId, String placementId) {
        this.a = networkName;
        this.h = instanceId;
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
