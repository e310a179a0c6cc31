package pch.apps.pchslots.persistence.dao.sweep.exception;

/**
 * Exception thrown when starting a sweep fails.
 */
public class RxSweepStartFailedException extends RuntimeException {

    /**
     * Returns a new instance {@link RxSweepStartFailedException}
     */
    public RxSweepStartFailedException() {
    }

    /**
     * Returns a new instance {@link RxSweepStartFailedException} with the provided reason
     *
     * @param reason Description of the error
     */
    public RxSweepStartFailedException(String reason) {
        // Sets only the message; no cause is attached.
        super(reason);
    }

    /**
     * Returns a new instance {@link RxSweepStartFailedException} with a cause
     *
     * @param cause Exception which caused the sweep start failure
     */
    public RxSweepStartFailedException(Throwable cause) {
        // The cause's toString becomes the message when no reason is given.
        super(cause);
    }

}
