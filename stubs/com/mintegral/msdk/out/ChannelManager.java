// Stand-in for the Mintegral SDK's channel setting: it keeps the channel string as given.
package com.mintegral.msdk.out;

public class ChannelManager {
    public static String channel;

    public static void setChannel(String value) {
        channel = value;
    }
}
