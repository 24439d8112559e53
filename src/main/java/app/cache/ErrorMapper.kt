/*
 * Turns an Audience Network error code into one of the mediation SDK's failure kinds.
 */
package app.cache

import com.facebook.ads.AdError
import com.fyber.fairbid.ads.RequestFailure

/**
 * Maps an Audience Network error to the mediation SDK's request failure.
 */
object ErrorMapper {
    /**
     * Only the network and no-fill codes keep their meaning; every other code becomes UNKNOWN.
     */
    fun mapError(error: AdError): RequestFailure = when (error.errorCode) {
        AdError.NETWORK_ERROR_CODE -> RequestFailure.NETWORK_ERROR
        AdError.NO_FILL_ERROR_CODE -> RequestFailure.NO_FILL
        else -> RequestFailure.UNKNOWN
    }
}
