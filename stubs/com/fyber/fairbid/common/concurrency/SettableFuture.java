// Stand-in for the mediation SDK's settable future: the first value wins, listeners run once it is done,
// and a.c() tells whether it is done.
package com.fyber.fairbid.common.concurrency;

import java.util.concurrent.CompletableFuture;

public class SettableFuture<V> extends CompletableFuture<V> {

    public final State a = new State();

    public static <V> SettableFuture<V> create() {
        return new SettableFuture<>();
    }

    public boolean set(V value) {
        return complete(value);
    }

    public boolean setException(Throwable throwable) {
        return completeExceptionally(throwable);
    }

    public class State {
        public boolean c() {
            return isDone();
        }
    }
}
