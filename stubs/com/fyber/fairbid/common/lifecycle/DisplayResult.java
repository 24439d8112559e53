// Stand-in for the mediation SDK's display result: success, an error, or a banner handed over for display.
package com.fyber.fairbid.common.lifecycle;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.mediation.abstr.BannerWrapper;

public class DisplayResult {

    public static final DisplayResult SUCCESS = new DisplayResult(null, null);
    public static final DisplayResult NOT_READY =
            new DisplayResult(new Error(ErrorType.NOT_READY, "Ad not ready", RequestFailure.UNKNOWN), null);

    public final Error error;
    public final BannerWrapper bannerWrapper;

    public DisplayResult(Error error) {
        this(error, null);
    }

    public DisplayResult(BannerWrapper bannerWrapper) {
        this(null, bannerWrapper);
    }

    private DisplayResult(Error error, BannerWrapper bannerWrapper) {
        this.error = error;
        this.bannerWrapper = bannerWrapper;
    }

    public enum ErrorType { INTERNAL_ERROR, NOT_READY }

    public static class Error {
        public final ErrorType errorType;
        public final String message;
        public final RequestFailure requestFailure;

        public Error(ErrorType errorType, String message, RequestFailure requestFailure) {
            this.errorType = errorType;
            this.message = message;
            this.requestFailure = requestFailure;
        }
    }
}
