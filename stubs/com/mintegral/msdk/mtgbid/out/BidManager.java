// Stand-in for the Mintegral SDK's bid manager: a buyer uid for this process, once the SDK has been initialised.
package com.mintegral.msdk.mtgbid.out;

import android.content.Context;

import com.mintegral.msdk.out.MIntegralSDKFactory;

import java.util.UUID;

public class BidManager {
    private static final String BUYER_UID = UUID.randomUUID().toString();

    public static String getBuyerUid(Context context) {
        return MIntegralSDKFactory.getMIntegralSDK().initMap == null ? null : BUYER_UID;
    }
}
