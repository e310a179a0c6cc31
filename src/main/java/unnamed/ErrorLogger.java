package unnamed;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

/**
 * Logs a Throwable through Timber, and the id chosen at construction sets the message. Two shared
 * instances cover the two cases: id 0 for black mask events and id 1 for ad events.
 */
public final class ErrorLogger<T> implements Consumer {
    public static final ErrorLogger blackMaskLogger = new ErrorLogger<>(0);
    public static final ErrorLogger adEventLogger = new ErrorLogger<>(1);
    public final int id;

    public ErrorLogger(int i) {
        this.id = i;
    }

    @Override
    public final void accept(Object obj) {
        // Any id other than 0 or 1 reaches throw null, which raises a NullPointerException.
        int i = this.id;
        if (i == 0) {
            // The argument must be a Throwable, or the cast throws ClassCastException.
            Throwable error = (Throwable) obj;
            Timber.Forest.e(error, "There was an error while processing the black mask event!", new Object[0]);
        } else if (i != 1) {
            throw null;
        } else {
            Throwable error = (Throwable) obj;
            Timber.Forest.e(error, "There was an error while processing the ad events!", new Object[0]);
        }
    }
}
