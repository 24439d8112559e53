// Stand-in for the mediation SDK's entry point: only the configuration that the analytics module reads.
package com.fyber;

public class FairBid {

    public static final Settings config = new Settings();

    public static class Settings {
        public String appId;
        public boolean autoRequestingEnabled = true;

        public boolean isAutoRequestingEnabled() {
            return autoRequestingEnabled;
        }
    }
}
