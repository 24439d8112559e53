package app.cache

/**
 * The base of the Audience Network cached ads: the mediation SDK's cached ad.
 */
abstract class CachedAd : com.fyber.fairbid.mediation.abstr.CachedAd
