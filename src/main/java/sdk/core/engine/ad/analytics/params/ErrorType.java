/*
 * Lists the integration faults that an analytics event can name for a network.
 */
package sdk.core.engine.ad.analytics.params;

/**
 * The network errors that the analytics module reports.
 */
public enum ErrorType {
    ADAPTER_NOT_FOUND,
    INVALID_CREDENTIALS,
    SDK_NOT_FOUND,
    MISSING_ACTIVITIES,
    NETWORK_NOT_CONFIGURTED,
    MISSING_PERMISSIONS
}
