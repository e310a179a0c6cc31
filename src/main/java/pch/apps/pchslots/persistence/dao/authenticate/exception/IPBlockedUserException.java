package pch.apps.pchslots.persistence.dao.authenticate.exception;

/**
 * The account service refuses requests from the member's IP address.
 */
public class IPBlockedUserException extends RuntimeException {

    public IPBlockedUserException() {
        // No message or cause; the exception type alone marks the refusal.
        super();
    }
}
