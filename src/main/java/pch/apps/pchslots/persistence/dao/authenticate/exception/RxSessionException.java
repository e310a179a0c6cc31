/*
 * Unchecked session exception whose four constructors take a message, a cause, both, or neither,
 * so a lower-level failure can be wrapped and rethrown without being declared.
 */
package pch.apps.pchslots.persistence.dao.authenticate.exception;

public class RxSessionException extends RuntimeException {

    public RxSessionException() {
        super();
    }

    public RxSessionException(final Exception _e) {
        super(_e);
    }

    public RxSessionException(final String _message, final Throwable _e) {
        super(_message, _e);
    }

    public RxSessionException(final String _message) {
        super(_message);
    }
}
