/*
 * Wraps the numeric status code of an HTTP response, which is fixed once built.
 */
package sdk.core.engine.http.response;

/**
 * The status of an HTTP response.
 */
public class ResponseStatus {

    public final int statusCode;

    public ResponseStatus(int statusCode) {
        this.statusCode = statusCode;
    }
}
