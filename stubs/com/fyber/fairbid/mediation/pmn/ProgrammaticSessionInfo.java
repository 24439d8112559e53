// Stand-in for the mediation SDK's programmatic session info: the app id and buyer uid sent to the auction.
package com.fyber.fairbid.mediation.pmn;

public class ProgrammaticSessionInfo {
    public final String appId;
    public final String buyerUid;

    public ProgrammaticSessionInfo(String appId, String buyerUid) {
        this.appId = appId;
        this.buyerUid = buyerUid;
    }
}
