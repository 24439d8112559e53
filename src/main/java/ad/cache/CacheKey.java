package ad.cache;

import com.fyber.fairbid.internal.Constants;

/**
 * The key of an AdCache entry: an ad type and a network instance id, equal by value.
 */
public record CacheKey(Constants.AdType adType, String networkInstanceId) {
}
