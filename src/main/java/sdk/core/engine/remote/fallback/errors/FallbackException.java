/*
 * Checked exception that carries the reason a provider's URL was refused.
 */
package sdk.core.engine.remote.fallback.errors;

/**
 * A fallback that cannot be used.
 */
public class FallbackException extends Exception {
    public FallbackException(String message) {
        super(message);
    }
}
