// Stand-in for the mediation SDK's base class of adapters that also take part in programmatic auctions.
package com.fyber.fairbid.mediation.pmn;

import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.display.NetworkModel;

import java.util.EnumSet;

public abstract class ProgrammaticNetworkAdapter extends NetworkAdapter {

    public abstract EnumSet<Constants.AdType> getAllProgrammaticAdTypeCapabilities();

    public abstract ProgrammaticSessionInfo getProgrammaticSessionInfo(NetworkModel networkModel);
}
