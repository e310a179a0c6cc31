package pch.apps.pchslots.persistence.dao.token.exception;

/**
 * This exception appears when there is an unexpected error while obtaining a game score submission.
 */
public class RxGameScoreSubmitionFailedException extends RuntimeException {


    /**
     * Exception throw for the case where the game score fails to submit
     */
    public RxGameScoreSubmitionFailedException() {
        // Unchecked exception with neither message nor cause.
        super();
    }

    /**
     * Exception throw for the case where the game score fails to submit
     *
     * @param detailMessage an accompanying message
     */
    public RxGameScoreSubmitionFailedException(String detailMessage) {
        // No constructor takes a cause, so wrapping another exception is not supported here.
        super(detailMessage);
    }


}
