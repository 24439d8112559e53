// Stand-in for the Mintegral SDK's configuration constants.
package com.mintegral.msdk.out;

public class MTGConfiguration {
    public static final String SDK_VERSION = "1.0.0";
}
