// Stand-in for the mediation SDK's request failure reasons.
package com.fyber.fairbid.ads;

public enum RequestFailure { UNKNOWN, NO_FILL, TIMEOUT, CONFIGURATION_ERROR, NETWORK_ERROR }
