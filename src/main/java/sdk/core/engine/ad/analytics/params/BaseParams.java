/*
 * Holds the analytics fields that all events share, either as given values or copied field by
 * field from another set of params.
 */
package sdk.core.engine.ad.analytics.params;

import androidx.annotation.NonNull;

/**
 * The parameters that every analytics event carries.
 */
public class BaseParams {

    public final int eventId;
    public final long eventCreationTimestamp;
    public final int eventVersion;
    public final long sdkInitTimestamp;
    public final String sdkSessionId;
    public final String connectionType;

    public BaseParams(int eventId, long eventCreationTimestamp, int eventVersion, long sdkInitTimestamp,
                      String sdkSessionId, String connectionType) {
        this.eventId = eventId;
        this.eventCreationTimestamp = eventCreationTimestamp;
        this.eventVersion = eventVersion;
        this.sdkInitTimestamp = sdkInitTimestamp;
        this.sdkSessionId = sdkSessionId;
        this.connectionType = connectionType;
    }

    /**
     * Copies each field from the given params, so both objects refer to the same session and
     * connection strings.
     */
    public BaseParams(@NonNull BaseParams baseParams) {
        this(baseParams.eventId, baseParams.eventCreationTimestamp, baseParams.eventVersion,
                baseParams.sdkInitTimestamp, baseParams.sdkSessionId, baseParams.connectionType);
    }
}
