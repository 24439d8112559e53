// Stand-in for the mediation SDK's waterfall audit result: a is the placement, b the request, e the winner
// (null when none won), b() the instance id that the audit reports.
package com.fyber.fairbid.sdk.placements;

import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.mediation.request.MediationRequest;

public class WaterfallAuditResult {
    public final Placement a;
    public final MediationRequest b;
    public final NetworkResult e;
    private final String instanceId;

    public WaterfallAuditResult(Placement placement, MediationRequest request, NetworkResult winner, String instanceId) {
        this.a = placement;
        this.b = request;
        this.e = winner;
        this.instanceId = instanceId;
    }

    public String b() {
        return instanceId;
    }

    public boolean d() {
        return e != null;
    }

    public static class Placement {
        private final AdUnit defaultAdUnit;

        public Placement(Integer auctionTimeout) {
            this.defaultAdUnit = new AdUnit(auctionTimeout);
        }

        public AdUnit getDefaultAdUnit() {
            return defaultAdUnit;
        }
    }

    /** a() is the auction timeout. */
    public static class AdUnit {
        private final Integer auctionTimeout;

        public AdUnit(Integer auctionTimeout) {
            this.auctionTimeout = auctionTimeout;
        }

        public Integer a() {
            return auctionTimeout;
        }
    }

    public static class NetworkResult {
        private final NetworkModel networkModel;

        public NetworkResult(NetworkModel networkModel) {
            this.networkModel = networkModel;
        }

        public NetworkModel getNetworkModel() {
            return networkModel;
        }
    }
}
