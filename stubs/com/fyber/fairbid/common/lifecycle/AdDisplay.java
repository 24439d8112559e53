// Stand-in for the mediation SDK's ad display: the display and click streams and the close and reward futures
// of one shown ad.
package com.fyber.fairbid.common.lifecycle;

import com.fyber.fairbid.common.concurrency.SettableFuture;

public class AdDisplay {

    public final EventStream<DisplayResult> displayEventStream;
    public final EventStream<Boolean> clickEventStream;
    public final SettableFuture<Boolean> closeListener;
    public final SettableFuture<Boolean> rewardListener;

    public AdDisplay(Builder builder) {
        displayEventStream = builder.displayEventStream;
        clickEventStream = builder.clickEventStream;
        closeListener = builder.closeListener;
        rewardListener = builder.rewardListener;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public EventStream<DisplayResult> displayEventStream = EventStream.create();
        public EventStream<Boolean> clickEventStream = EventStream.create();
        public SettableFuture<Boolean> closeListener = SettableFuture.create();
        public SettableFuture<Boolean> rewardListener = SettableFuture.create();

        public AdDisplay build() {
            return new AdDisplay(this);
        }
    }
}
