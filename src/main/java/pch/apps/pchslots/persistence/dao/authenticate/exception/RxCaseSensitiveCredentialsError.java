/*
 * Unchecked exception for faulty credentials; it adds nothing beyond its two constructors, so
 * callers need not declare it.
 */
package pch.apps.pchslots.persistence.dao.authenticate.exception;

/**
 * Used to denote faulty credentials entered.
 */
public class RxCaseSensitiveCredentialsError extends RuntimeException {

    public RxCaseSensitiveCredentialsError() {
        super();
    }

    public RxCaseSensitiveCredentialsError(final String _message) {
        super(_message);
    }
}
