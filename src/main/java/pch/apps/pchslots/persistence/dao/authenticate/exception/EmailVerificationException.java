package pch.apps.pchslots.persistence.dao.authenticate.exception;

/**
 * Sign-in refused until the member verifies the e-mail address.
 */
public class EmailVerificationException extends RuntimeException {

    private final String email;

    public EmailVerificationException(final String email) {
        // The message is fixed and never includes the address; read the address through getEmail.
        super("E-mail verification required");
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
