// Stand-in for the mediation SDK's programmatic ad: the markup that won the auction.
package com.fyber.fairbid.sdk.ads;

public class PMNAd {
    private final String markup;

    public PMNAd(String markup) {
        this.markup = markup;
    }

    public String getMarkup() {
        return markup;
    }
}
