/*
 * A mutable record that is filled in field by field while a network's setup is checked, with one
 * boolean for each requirement found or missing.
 */
package sdk.core.engine.ad.analytics.params;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * What is known of one network's integration: its adapter's ad types and what was found of its SDK.
 */
public class NetworkInfo {

    /**
     * Stays null until it is assigned, so readers must handle a null list as well as an empty one.
     */
    @Nullable
    public List<String> adapterTraditionalTypes;

    @Nullable
    public List<String> adapterProgrammaticTypes;

    public boolean networkSdkIntegrated;
    public boolean networkConfigured;
    public boolean networkCredentialsReceived;
    public String networkName;
    public String networkVersion;
    public boolean networkActivitiesFound;
    public boolean networkPermissionsFound;
    public boolean networkSecurityConfigFound;
}
