// Stand-in for the marketplace renderer's bridge: only its version.
package com.fyber.marketplace.fairbid.bridge;

public class MarketplaceBridge {
    public static final String VERSION = "1.0.0";

    public static String getVersion() {
        return VERSION;
    }
}
