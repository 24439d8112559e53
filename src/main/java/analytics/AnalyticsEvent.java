/*
 * Holds one analytics event's data and flattens it into nested maps for sending. Base params are
 * fixed at construction, while placement, instance, plugin and network params and the extra map
 * are filled in afterwards by callers; toMap then writes each non-null group under its own key.
 * The copy constructor rebuilds each params group so fields and extra entries can be set on a copy
 * without touching the source's, and the nested EventFactory stamps new events with the current
 * time, session and connection type.
 */
package analytics;

import sdk.core.engine.ad.analytics.params.BaseParams;
import sdk.core.engine.ad.analytics.params.InstanceParams;
import sdk.core.engine.ad.analytics.params.NetworkInfo;
import sdk.core.engine.ad.analytics.params.PlacementParams;
import sdk.core.engine.ad.analytics.params.PluginParams;

import sdk.core.engine.device.connection.ConnectionInfo;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>Data class representing an analytics event and its data.</p>
 */

public final class AnalyticsEvent {

    /**
     * toMap dereferences this without a null check, so an event needs base params before it is
     * serialized.
     */
    public final BaseParams baseParams;

    @Nullable
    public PlacementParams placementParams;

    public final Map<String, Object> extraParams = new HashMap<>();

    @Nullable
    public InstanceParams instanceParams;

    @Nullable
    public List<NetworkInfo> networks;

    public PluginParams pluginParams = null;

    public AnalyticsEvent(BaseParams baseParams) {
        this.baseParams = baseParams;
    }

    /**
     * Each params group is rebuilt through its own copying constructor, and null groups stay null.
     */
    public AnalyticsEvent(@NonNull AnalyticsEvent analyticsEvent) {
        this.baseParams = new BaseParams(analyticsEvent.baseParams);
        this.placementParams = analyticsEvent.placementParams != null ? new PlacementParams(analyticsEvent.placementParams) : null;
        this.instanceParams = analyticsEvent.instanceParams != null ? new InstanceParams(analyticsEvent.instanceParams) : null;
        this.pluginParams = analyticsEvent.pluginParams != null ? new PluginParams(analyticsEvent.pluginParams) : null;
        // The networks list is a new list holding the same NetworkInfo objects, so adding or
        // removing entries on the copy leaves the source list alone.
        this.networks = analyticsEvent.networks != null ? new ArrayList<>(analyticsEvent.networks) : null;
        // Extra entries are copied into this event's own map; the values themselves are shared.
        this.extraParams.putAll(analyticsEvent.extraParams);
    }

    @SuppressWarnings("WeakerAccess")
    @NonNull
    public Map<String, ?> toMap() {
        Map<String, Object> dataMap = new HashMap<>();

        Map<String, Object> baseParamsMap = new HashMap<>();
        baseParamsMap.put("connection_type", baseParams.connectionType);
        baseParamsMap.put("sdk_session_id", baseParams.sdkSessionId);
        baseParamsMap.put("sdk_init_timestamp", baseParams.sdkInitTimestamp);
        baseParamsMap.put("event_version", baseParams.eventVersion);
        baseParamsMap.put("event_creation_timestamp", baseParams.eventCreationTimestamp);
        baseParamsMap.put("event_id", baseParams.eventId);
        dataMap.put("base_params", baseParamsMap);

        // Extras are written after base_params but before the optional groups: an extra keyed
        // base_params replaces the base map, while an extra keyed instance_params survives only
        // when instanceParams is null, as in trackNetworkError.
        dataMap.putAll(extraParams);

        if (this.pluginParams != null) {
            Map<String, Object> pluginParamsMap = new HashMap<>();
            pluginParamsMap.put("plugin_sdk_version", pluginParams.pluginVersion);
            // Requires a framework on the plugin params, since its name is read without a null
            // check.
            pluginParamsMap.put("plugin_framework", pluginParams.framework.frameworkName);
            pluginParamsMap.put("plugin_framework_version", pluginParams.frameworkVersion);
            dataMap.put("plugin_params", pluginParamsMap);
        }

        if (placementParams != null) {
            Map<String, Object> placementParamsMap = new HashMap<>();
            placementParamsMap.put("placement_id", placementParams.placementId);
            // ids are also sent when missing if the placement params ask for it
            if (placementParams.requestId != null || placementParams.includeNullIds) {
                placementParamsMap.put("ad_request_id", placementParams.requestId);
            }
            if (placementParams.mediationSessionId != null || placementParams.includeNullIds) {
                placementParamsMap.put("mediation_session_id", placementParams.mediationSessionId);
            }
            // The placement type is dereferenced without a check, so placement params need one.
            placementParamsMap.put("placement_type", placementParams.placementType.typeName);
            dataMap.put("ad_request_params", placementParamsMap);
        }

        if (instanceParams != null) {
            Map<String, Object> instanceParamsMap = new HashMap<>();
            String instanceId = instanceParams.instanceId;
            // Instance id and network name are left out when null, while ad_unit_id is written
            // even if null.
            if (instanceId != null) {
                instanceParamsMap.put("instance_id", instanceId);
            }
            String networkName = instanceParams.networkName;
            if (networkName != null) {
                instanceParamsMap.put("network_name", networkName);
            }
            instanceParamsMap.put("ad_unit_id", instanceParams.adUnitId);
            dataMap.put("instance_params", instanceParamsMap);
        }

        if (networks != null) {
            // Sized to the network count; each NetworkInfo becomes one map in the same order.
            List<Map<String, ?>> networkParamsList = new ArrayList<>(networks.size());

            for (NetworkInfo networkInfo : networks) {
                Map<String, Object> networkParams = new HashMap<>();
                List<String> traditionalTypes = networkInfo.adapterTraditionalTypes;
                // Null adapter type lists are sent as empty lists so the receiver always sees a
                // list under both keys.
                if (traditionalTypes == null) {
                    traditionalTypes = Collections.emptyList();
                }
                networkParams.put("adapter_traditional_types", traditionalTypes);
                List<String> programmaticTypes = networkInfo.adapterProgrammaticTypes;
                if (programmaticTypes == null) {
                    programmaticTypes = Collections.emptyList();
                }
                networkParams.put("adapter_programmatic_types", programmaticTypes);
                networkParams.put("network_sdk_integrated", networkInfo.networkSdkIntegrated);
                networkParams.put("network_configured", networkInfo.networkConfigured);
                networkParams.put("network_credentials_received", networkInfo.networkCredentialsReceived);
                networkParams.put("network_name", networkInfo.networkName);
                networkParams.put("network_version", networkInfo.networkVersion);
                networkParams.put("network_activities_found", networkInfo.networkActivitiesFound);
                networkParams.put("network_permissions_found", networkInfo.networkPermissionsFound);
                networkParams.put("network_security_config_found", networkInfo.networkSecurityConfigFound);
                networkParamsList.add(networkParams);
            }

            dataMap.put("networks", networkParamsList);
        }

        return dataMap;
    }

    /**
     * <p>Convenience factory class to keep certain data unchanged with the creation of every event.</p>
     */

    public static final class EventFactory {

        /**
         * The application context is kept rather than the given one, so the factory can outlive an
         * activity passed in.
         */
        public final Context appContext;
        public final Utils.b deviceInfo;

        public EventFactory(@NonNull Context context, Utils.b deviceInfo) {
            this.appContext = context.getApplicationContext();
            this.deviceInfo = deviceInfo;
        }

        /**
         * Create the event
         */
        @NonNull
        public AnalyticsEvent create(final int eventId, final int eventVersion) {
            // Each call reads the wall clock and the current connection type, so events made at
            // different times differ in timestamp and connection, while session id and session
            // start come from Constants.
            final long currentTime = System.currentTimeMillis();
            final long sdkInitTimestamp = Constants.getSdkSessionStartTimestamp();
            final String sdkSessionId = Constants.getSdkSessionId();
            final String connectionType = ConnectionInfo.getConnectionType(appContext);

            // Argument order is event id, creation time, version, session start, session id,
            // connection type. Example: create(2102, 1) gives event_id 2102 and event_version 1 in
            // the base_params map.
            return new AnalyticsEvent(new BaseParams(eventId, currentTime, eventVersion, sdkInitTimestamp, sdkSessionId, connectionType));
        }
    }
}
