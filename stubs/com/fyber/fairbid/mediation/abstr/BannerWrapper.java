// Stand-in for the mediation SDK's banner type: the view that a DisplayResult hands to the host to show.
package com.fyber.fairbid.mediation.abstr;

import android.view.View;

public interface BannerWrapper {
    View getView();
}
