/*
 * Describes the placement and request behind an analytics event; every field is final except
 * includeNullIds, which the copying constructor carries over by hand.
 */
package sdk.core.engine.ad.analytics.params;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fyber.fairbid.internal.Constants;

/**
 * The placement and ad request that an analytics event belongs to.
 */
public class PlacementParams {

    @Nullable
    public final String requestId;

    @Nullable
    public final String mediationSessionId;

    public final PlacementType placementType;

    public final int placementId;

    /**
     * When true, missing request and mediation session ids are sent as nulls instead of being left out.
     */
    public boolean includeNullIds = false;

    public PlacementParams(@Nullable String requestId, @Nullable String mediationSessionId,
                           PlacementType placementType, int placementId) {
        this.requestId = requestId;
        this.mediationSessionId = mediationSessionId;
        this.placementType = placementType;
        this.placementId = placementId;
    }

    public PlacementParams(@NonNull PlacementParams placementParams) {
        this(placementParams.requestId, placementParams.mediationSessionId, placementParams.placementType,
                placementParams.placementId);
        // The four-argument constructor leaves includeNullIds false, so it is copied here; without
        // this line a copy would lose a true flag.
        this.includeNullIds = placementParams.includeNullIds;
    }

    public enum PlacementType {
        BANNER("banner"),
        INTERSTITIAL("interstitial"),
        REWARDED("rewarded"),
        UNKNOWN("unknown");

        /**
         * The lowercase name of the type; for example, REWARDED carries rewarded.
         */
        public final String typeName;

        PlacementType(String typeName) {
            this.typeName = typeName;
        }

        @NonNull
        public static PlacementType fromAdType(Constants.AdType adType) {
            // Any ad type other than the three listed, such as UNKNOWN, maps to UNKNOWN, and a
            // null adType makes the switch throw NullPointerException.
            switch (adType) {
                case BANNER:
                    return BANNER;
                case INTERSTITIAL:
                    return INTERSTITIAL;
                case REWARDED:
                    return REWARDED;
                default:
                    return UNKNOWN;
            }
        }
    }
}
