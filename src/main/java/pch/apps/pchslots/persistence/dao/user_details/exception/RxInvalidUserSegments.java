package pch.apps.pchslots.persistence.dao.user_details.exception;

import pch.apps.pchslots.persistence.dao.authenticate.exception.RxSessionException;

/**
 * Extends RxSessionException, so session error handlers also catch it.
 */
public class RxInvalidUserSegments extends RxSessionException {

    /**
     * Exception class for an invalid user segments request.
     */
    public RxInvalidUserSegments() {
        super();
    }

    /**
     * Exception class for showing an invalid user segments request with an accompanying
     * error message.
     *
     * @param detailMessage an accompanying message
     */
    public RxInvalidUserSegments(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Exception class showing an invalid user segments request.
     *
     * @param throwable the throwable that triggered this exception.
     */
    public RxInvalidUserSegments(Exception throwable) {
        // Accepts only Exception, not a general Throwable, as the cause.
        super(throwable);
    }
}
