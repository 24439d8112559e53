// Stand-in for the Mintegral SDK's factory: one SDK object per process.
package com.mintegral.msdk.out;

import com.mintegral.msdk.system.a_2;

public class MIntegralSDKFactory {
    private static final a_2 SDK = new a_2();

    public static a_2 getMIntegralSDK() {
        return SDK;
    }
}
