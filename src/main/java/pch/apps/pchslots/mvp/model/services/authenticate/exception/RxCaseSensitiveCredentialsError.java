/*
 * Unchecked exception that takes an optional message; it adds no state of its own to
 * RuntimeException.
 */
package pch.apps.pchslots.mvp.model.services.authenticate.exception;

public class RxCaseSensitiveCredentialsError extends RuntimeException {

    public RxCaseSensitiveCredentialsError() {
    }

    public RxCaseSensitiveCredentialsError(String message) {
        super(message);
    }
}
