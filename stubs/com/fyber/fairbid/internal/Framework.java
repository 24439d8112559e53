// Stand-in for the mediation SDK's record of the plugin framework that the host game uses; the host sets it.
package com.fyber.fairbid.internal;

public class Framework {
    public static String framework;
    public static String frameworkVersion;
    public static String pluginVersion;
}
