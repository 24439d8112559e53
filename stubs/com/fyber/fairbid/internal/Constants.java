// Stand-in for the mediation SDK's constants: the ad types, and a session id and start time fixed once per process.
package com.fyber.fairbid.internal;

import java.util.UUID;

public class Constants {

    public enum AdType { BANNER, INTERSTITIAL, REWARDED, UNKNOWN }

    private static final String SDK_SESSION_ID = UUID.randomUUID().toString();
    private static final long SDK_SESSION_START_TIMESTAMP = System.currentTimeMillis();

    public static String getSdkSessionId() {
        return SDK_SESSION_ID;
    }

    public static long getSdkSessionStartTimestamp() {
        return SDK_SESSION_START_TIMESTAMP;
    }
}
