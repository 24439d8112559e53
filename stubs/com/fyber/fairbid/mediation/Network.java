// Stand-in for the mediation SDK's list of networks.
package com.fyber.fairbid.mediation;

public enum Network { MINTEGRAL }
