/*
 * Forwards one future's outcome into another, so a result produced elsewhere completes a future
 * that callers already hold.
 */
package ad.concurrency;

import androidx.annotation.NonNull;

import com.fyber.fairbid.common.concurrency.SettableFuture;

import java.util.concurrent.Executor;

public class FutureUtils {

    /**
     * When {@code from} completes, completes {@code to} with its value or its failure, on the given executor.
     */
    public static <V> void bind(@NonNull SettableFuture<V> from, @NonNull final SettableFuture<V> to,
                                @NonNull Executor executor) {
        // The callback runs on the given executor, and a failure takes priority over any value, so
        // to receives exactly one of the two.
        from.whenCompleteAsync((value, failure) -> {
            if (failure != null) {
                to.setException(failure);
            } else {
                to.set(value);
            }
        }, executor);
    }
}
